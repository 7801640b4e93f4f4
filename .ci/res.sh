#!/usr/bin/env bash
# Builds the resource table that Robolectric reads: copies src/main/res to target/res, adds
# values/ids.xml (every R.id) and values/public.xml (the first commit's R.java ids, for each
# resource that res/ defines), then runs aapt on it with the manifest.
# Usage: .ci/res.sh [framework-res.apk]
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
rjava=src/main/java/com/fensaro/vanguard/R.java
out=target/res
rm -rf "$out" && mkdir -p "$out/values" && cp -r src/main/res/. "$out/"

# what res/ defines, as "type name" lines (R-style names: dots become underscores)
{
  for d in "$out"/*/; do
    t=$(basename "$d"); t=${t%%-*}
    [ "$t" = values ] && continue
    for f in "$d"*; do [ -f "$f" ] && n=$(basename "$f") && echo "$t ${n%%.*}"; done
  done
  cat "$out"/values*/*.xml 2>/dev/null | tr '\n' ' ' | grep -oE '<(string|color|dimen|integer|bool|style|attr|string-array|integer-array|array|item type="[a-z]+")[^>]* name="[^"]+"' |
    sed -E 's/<item type="([a-z]+)"[^>]* name=/\1 /; s/<(string|integer)-array[^>]* name=/array /; s/<([a-z]+)[^>]* name=/\1 /; s/"//g'
} | sed -E 's/ (.*)/ \1 \1/' | awk '{gsub(/\./, "_", $2); print}' | sort -u > target/res-defined.txt

awk -v ids="$out/values/ids.xml" -v pub="$out/values/public.xml" -v defined=target/res-defined.txt '
  BEGIN { while ((getline l < defined) > 0) { split(l, a, " "); name[a[1] " " a[2]] = a[3] }
          print "<resources>" > ids; print "<resources>" > pub }
  /public static final class [a-z]+ \{/ { type = $5; next }
  type != "styleable" && /public static final int [A-Za-z0-9_]+ *= *0x/ {
    sub(/;.*/, ""); split($0, p, "="); r = p[1]; sub(/.*final int /, "", r); gsub(/ /, "", r); id = p[2]; gsub(/ /, "", id)
    if (type == "id") print "  <item type=\"id\" name=\"" r "\"/>" > ids
    if (type == "id" || (type " " r) in name)
      print "  <public type=\"" type "\" name=\"" (type == "id" ? r : name[type " " r]) "\" id=\"" tolower(id) "\"/>" > pub
  }
  END { print "</resources>" > ids; print "</resources>" > pub }' "$rjava"

aapt package -f -M src/main/AndroidManifest.xml -S "$out" -A src/main/assets -I "$framework" -F target/vanguard.ap_
