/*
 * Renders the Search Class filter lists: each row shows an item's getString() text and a check
 * icon driven by the position-to-Boolean map checked. With positionType INSTRUCTOR or RESOURCE,
 * rows act as multi-select and any position whose entry is true shows the icon. With other types,
 * rows act as single-select: the icon shows only at selectedPosition when its entry is true, and
 * binding any other row writes false for it. The populate and setSelected helpers fill a map and
 * may move selectedPosition, and setHashMap swaps in the map that rows read.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class is an custom adapter to display the Schedule List in Search Class screen
 */

public class ScheduleInterfaceAdapter extends ArrayAdapter<ISearchClassAdapter>
{

    /**
     * Together with INSTRUCTOR, this value of positionType switches getView to multi-select.
     */
    public static final int RESOURCE = 6;

    /**
     * Selects the mode getView uses; it does not redraw the rows by itself.
     */
    public void setType(int positionType)
    {
        this.positionType = positionType;
    }

    /**
     * Int type representing the adapter type
     */
    private int positionType;

    public int getType()
    {
        return positionType;
    }

    private static class ViewHolder
    {
        private TextView tvName;
        private ImageView ivCheckBox;
    }

    private final Context context;

    private List<ISearchClassAdapter> objects = new ArrayList<ISearchClassAdapter>();

    public static final int INSTRUCTOR = 5;

    /**
     * HashMap used to hold the checked state of each position
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();

    /**
     * Default selected position value
     */
    private int selectedPosition = -1;

    /**
     * Constructor to take in a context, a resource id, and an array list of items
     *
     * @param context        - the context of activity
     * @param resourceId     - the resource layout id
     * @param array - the array list of items to be displayed in ListView
     */
    public ScheduleInterfaceAdapter(Context context,
                                    int resourceId,
                                    ArrayList<ISearchClassAdapter> array)
    {
        // The list passed to ArrayAdapter is also stored in objects, which getItem and getCount
        // read.
        super(context, resourceId, array);
        this.context = context;
        this.objects = array;
    }

    @Override
    public ISearchClassAdapter getItem(int position)
    {
        return objects.get(position);
    }

    @Override
    public int getCount()
    {
        return objects.size();
    }

    /**
     * Keeps a reference to the caller's map, so later ticks and the falses written by getView
     * change that same map.
     */
    public void setHashMap(HashMap<Integer, Boolean> map)
    {
        this.checked = map;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    /**
     * -1 matches no position, so in single-select mode no row shows a tick and binding writes
     * false for every row.
     */
    public void setInitialSelectedPosition()
    {
        selectedPosition = -1;
    }

    public void setCheckedItem(int position)
    {
        checked.put(position, true);
    }

    public void setUnCheckedItem(int position)
    {
        checked.put(position, false);
    }

    /**
     * Returns the live map; in single-select mode only rows already bound have been reset to
     * false.
     */
    public HashMap<Integer, Boolean> getCheckedItems()
    {
        return checked;
    }

    /**
     * Gets the view details for each item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item_search_class,
                    parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

            viewHolder.ivCheckBox = (ImageView) convertView.findViewById(R.id.iv_check_icon);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

            ISearchClassAdapter listOfObject = getItem(position);

            Log.d("CSI", "Objecets "+listOfObject.getString());

            if(positionType==INSTRUCTOR || positionType == RESOURCE)
            {
                // In multi-select mode every position needs an entry, since a missing Boolean
                // cannot be unboxed for the negation.
                if (checked == null || !checked.get(position))
                {
                    checked.put(position,false);
                    viewHolder.ivCheckBox.setVisibility(View.GONE);
                }

                else
                {
                        viewHolder.ivCheckBox.setVisibility(View.VISIBLE);
                }
            }

            else
            {
                // In single-select mode the selected row shows the icon only when its entry is
                // true; a false entry leaves the icon's visibility unchanged.
                if(position==selectedPosition)
                {
                    if(checked!=null)
                    {
                        if (checked.get(position))
                        {
                            viewHolder.ivCheckBox.setVisibility(View.VISIBLE);
                        }
                    }
                } else
                {
                    // Binding a row other than the selected one clears its entry and hides the
                    // icon.
                    checked.put(position, false);
                    viewHolder.ivCheckBox.setVisibility(View.GONE);
                }
            }

            viewHolder.tvName.setText(listOfObject.getString());

            return convertView;
    }

    public HashMap<Integer, Boolean> populateHashmap(int size, HashMap<Integer, Boolean> map)
    {
        // Size 3 gives {0:true, 1:false, 2:false} and sets selectedPosition to 0; size 0 leaves
        // both the map and selectedPosition unchanged.
        for (int i=0;i<size;i++)
        {
            if(i==0)
            {
                map.put(i, true);
                selectedPosition = i;
            }
            else
                map.put(i, false);
        }

      return map;
    }

    public HashMap<Integer, Boolean> populateHashmapForSchedule(int size, HashMap<Integer, Boolean> map)
    {
        // Every entry is set to false and selectedPosition is left as it is.
        for (int i=0;i<size;i++)
        {
           map.put(i, false);
        }

        return map;
    }


    public void resetItems(int position)
    {
      // Walks keys 0 to size-1, so the map is expected to use consecutive positions; position 2 in
      // a map of 4 leaves only key 2 true. selectedPosition is not updated.
      if(checked!=null && checked.size()>0)
      {
          for (int i = 0; i < checked.size(); i++)
          {
              if (i == position)
                  checked.put(i, true);

              else
                  checked.put(i, false);
          }
      }
    }

    public HashMap<Integer, Boolean> setSelected(HashMap<Integer, Boolean> map)
    {
        // The last true index wins, and with no true entry selectedPosition keeps its value; every
        // key from 0 to size-1 must be present for map.get(i).equals to succeed.
        for (int i=0; i<map.size(); i++)
        {
            if(map.get(i).equals(true))
            {
                Log.d("BookingListing","Selected item is "+i);
                selectedPosition = i;
            }
        }

        return map;
    }

    public HashMap<Integer, Boolean> populateHashmapForLocation(String siteId, HashMap<Integer, Boolean> map,ArrayList<SiteList> sites)
    {
        // The map gets one entry per site; if no id matches, all entries are false and
        // selectedPosition keeps its previous value.
        for (int i=0;i< sites.size();i++)
        {
            // Only the site whose id equals siteId is ticked, and selectedPosition ends at it.
            if (sites.get(i).getSiteId().equals(siteId))
            {
                map.put(i, true);
                selectedPosition = i;
            }
            else
                map.put(i, false);
        }

        return map;
    }
}
