/*
 * Feeds an ExpandableListView with related accounts: each RelatedAccounts in mParentList is a
 * group row, and its children are the list stored in mMappedParentChildList under that same parent
 * object. Group rows show name, a relationship label, member type and, once one Base64 image per
 * parent has arrived, a profile picture. Tapping a collapsed group's arrow asks the
 * related-accounts presenter for that member's info; onGetMemberInfo copies the reply onto the
 * tapped parent and expands the group saved in groupPos and viewGroup. Images are fetched one
 * after another: loadFirstImage requests the image at index size, and each onSuccess appends a
 * result and requests the next.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.GetMemberImagePresenterImpl;
import com.fensaro.vanguard.presenter.RelatedAccountsPresenterImpl;
import com.fensaro.vanguard.services.GetImageInteractorImpl;
import com.fensaro.vanguard.services.RelatedAccountsInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.RelatedAccountsView;
import com.fensaro.vanguard.ui.viewlisteners.SliderView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RelatedAccountExpandableListAdapter extends BaseExpandableListAdapter implements SliderView, RelatedAccountsView
{
    private Context context;
    private List<RelatedAccounts> mParentList;
    private Map<RelatedAccounts, List<RelatedAccounts>> mMappedParentChildList;
    /**
     * Parent whose arrow was tapped last; onGetMemberInfo writes the fetched fields into this
     * object.
     */
    protected RelatedAccounts relatedInfo;
    /**
     * List view passed to getGroupView at the tap; onGetMemberInfo casts it to ExpandableListView
     * to expand groupPos.
     */
    protected ViewGroup viewGroup;
    protected int groupPos;
    private RelatedAccountsPresenterImpl impl;

    /**
     * Base64 image strings in arrival order, which follows mParentList order because requests go
     * by increasing index.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ExpandableListView mexpandablelistview;

    /**
     * Index of the next parent whose image is requested; it is incremented only after a request is
     * sent.
     */
    private int size;

    public RelatedAccountExpandableListAdapter(Context context,
                                               ExpandableListView expListView1,
                                               List<RelatedAccounts> parentList, Map<RelatedAccounts, List<RelatedAccounts>> mappedParentChildList)
    {
        this.context = context;
        this.mexpandablelistview = expListView1;
        this.mParentList = parentList;
        // The adapter passes itself as the view, so the RelatedAccountsView callbacks such as
        // onGetMemberInfo and the error handlers are invoked on this adapter.
        impl=new RelatedAccountsPresenterImpl(new RelatedAccountsInteractorImpl(new CommuncationHelper()),this);
        this.mMappedParentChildList = mappedParentChildList;
    }

    public static class ChildViewHolder
    {
        private TextView memberId;
        private TextView emergencyContact;
        private TextView emergencyPhone;
        private TextView emailId;
        private TextView birthDate;
        private ImageView imageViewExpand;
        private ImageView imageViewDiv;
    }

    public static class GroupViewHolder
    {
        private ImageView profilePic;
        private TextView relationship;
        private TextView memberType;
        private TextView userName;
        private ImageView imageViewCollapse;
        private RelativeLayout relativeParent;
        private ImageView imageViewDivider;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Looks the child list up by the parent object, so every parent needs an entry in the map,
        // even an empty list, or this call cannot reach get(childPosition).
        return mMappedParentChildList.get(mParentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // A child's id is simply its position within its group.
        return childPosition;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildViewHolder holder;
        RelatedAccounts listValue = (RelatedAccounts) getChild(groupPosition, childPosition);
        // A recycled row keeps its ChildViewHolder in the tag, so findViewById runs only once per
        // inflated view.
        if (convertView == null)
        {
            holder = new ChildViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_item_relatedaccount, parent, false);
            holder.birthDate = (TextView) convertView.findViewById(R.id.tv_ra_dob_info);
            holder.emergencyContact = (TextView) convertView.findViewById(R.id.tv_ra_emgcontact_info);
            holder.emergencyPhone = (TextView) convertView.findViewById(R.id.tv_ra_emgph_info);
            holder.emailId = (TextView) convertView.findViewById(R.id.tv_ra_email_info);
            holder.memberId = (TextView) convertView.findViewById(R.id.tv_ra_memid_info);
            holder.imageViewExpand = (ImageView) convertView.findViewById(R.id.iv_relatedaccount_collapse);
            holder.imageViewDiv=(ImageView)convertView.findViewById(R.id.iv_div_rel);
            convertView.setTag(holder);
        } else
        {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Converts a "yyyy-MM-dd'T'HH:mm:ss" birth date into "MM/dd/yy": the time part is dropped
        // and the year keeps only its last two digits. On a parse error the stack trace is printed
        // and the field keeps whatever text it already had.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH);
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy", java.util.Locale.ENGLISH);
        try
        {
            if (listValue.getBirthDate() != null)
            {
                Log.d("CSI", "Time is " + listValue.getBirthDate());
                Date d = sdf.parse(listValue.getBirthDate());
                String formattedTime = df.format(d);
                holder.birthDate.setText(formattedTime);

                d = sdf.parse(listValue.getBirthDate());

            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Each field is set only when its value is non-null, so a recycled row keeps the text of
        // the earlier child for any null value.
        if (listValue.getEmail() != null)
            holder.emailId.setText(listValue.getEmail());

        if (listValue.getMemberNumber() != null)
            holder.memberId.setText(listValue.getMemberNumber());

        if (listValue.getEmergencyNo() != null)
            holder.emergencyContact.setText(listValue.getEmergencyNo());

        if (listValue.getEmergencyPhone() != null)
            holder.emergencyPhone.setText(listValue.getEmergencyPhone());

        // Only the group's last child shows the collapse arrow and divider; for a group of 3
        // children they appear at childPosition 2 and are hidden at 0 and 1.
        if(childPosition == mMappedParentChildList.get(mParentList.get(groupPosition)).size()-1)
        {
            holder.imageViewExpand.setVisibility(View.VISIBLE);
            holder.imageViewDiv.setVisibility(View.VISIBLE);
        }

        else
        {
            holder.imageViewExpand.setVisibility(View.GONE);
            holder.imageViewDiv.setVisibility(View.GONE);
        }

        // The listener is attached again on every bind, so a recycled view collapses the group it
        // currently shows rather than an earlier one.
        holder.imageViewExpand.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mexpandablelistview.collapseGroup(groupPosition);
            }
        });

        RelativeLayout rlchild =(RelativeLayout)convertView.findViewById(R.id.child_rl);
        // The accent colour comes from the white-label settings as a colour string;
        // Color.parseColor throws IllegalArgumentException if that string cannot be parsed.
        rlchild.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));


        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        Log.i("fromgroup1","getChildrenCount " + groupPosition);
        // Uses the same map lookup as getChild, so it too requires an entry for every parent.
        return mMappedParentChildList.get(mParentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mParentList.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {

        return mParentList.size();

    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent)
    {
        GroupViewHolder holder;

        if (convertView == null)
        {

            holder = new GroupViewHolder();
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item_relatedaccount, parent, false);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.iv_profile_pic);
            holder.imageViewCollapse = (ImageView) convertView.findViewById(R.id.iv_relatedaccount_expand);
            holder.relativeParent = (RelativeLayout) convertView.findViewById(R.id.group_rel);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_profile_name);
            holder.relationship = (TextView) convertView.findViewById(R.id.tv_relation_info);
            holder.memberType = (TextView) convertView.findViewById(R.id.tv_member_type_info);
            holder.imageViewDivider=(ImageView)convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else
        {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Reads the parent straight from mParentList; the group id used by the list view is this
        // same position.
        final RelatedAccounts listValue = (RelatedAccounts) mParentList.get(groupPosition);

        holder.userName.setText(listValue.getFirstName() + " " + listValue.getLastName());

        String relation = listValue.getRelationship();

        // getRelationType returns null for an unknown code, which clears the label; a null
        // relationship leaves the recycled text in place.
        if (relation != null)
            holder.relationship.setText(getRelationType(relation));

        holder.memberType.setText(listValue.getmType());

        // The picture is set only after images holds exactly one entry per parent, so no pictures
        // show while the chain is still partway through.
        if (!images.isEmpty() && images.size() == mParentList.size() && images.get(groupPosition) != null)
        {
            byte[] decodedString = Base64.decode(images.get(groupPosition), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            holder.profilePic.setImageBitmap(decodedByte);
        }

        convertView.setClickable(false);
        // Resource id 0 clears the arrow image while the group is expanded.
        holder.imageViewCollapse.setImageResource(isExpanded ? 0 : R.drawable.ic_black_arrow);

        // With no network the tap does nothing. Otherwise a progress dialog is shown and member
        // info is requested, and the group position and parent view are saved for onGetMemberInfo
        // to expand later.
        holder.imageViewCollapse.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                relatedInfo = (RelatedAccounts) getGroup(groupPosition);

                if (Util.checkNetworkStatus(context))
                {
                    App.getInstance().showProgressDialogContext("Loading..",context,false);
                    impl.getMemberInfo(relatedInfo.getMemberNumber());
                    groupPos=groupPosition;
                    viewGroup=parent;
                }
            }
        });


        // Expanded groups hide the arrow and divider and use the accent background; collapsed
        // groups show both over a half-transparent white background.
        if(isExpanded)
        {
            holder.imageViewCollapse.setVisibility(View.GONE);
            holder.imageViewDivider.setVisibility(View.GONE);
            holder.relativeParent.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        }

        else
        {
            holder.imageViewCollapse.setVisibility(View.VISIBLE);
            holder.imageViewDivider.setVisibility(View.VISIBLE);
            holder.relativeParent.setBackgroundColor(context.getResources().getColor(R.color.color_white_transparent_50));
        }

        RelativeLayout relativeGroup = (RelativeLayout)convertView.findViewById(R.id.rl_relatedaccount_group);
        // Taps on the group area reset the row's activated state.
        relativeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                v.setActivated(false);
            }
        });
        return convertView;
    }

    private String getRelationType(String relation)
    {
        // Maps a one-letter relationship code, ignoring case, to a label; for example "s" gives
        // "Spouse" and "k" gives "Guardian", and any other value gives null.
        return "C".equalsIgnoreCase(relation) ? "Child" :  "D".equalsIgnoreCase(relation) ? "Physician" :  "G".equalsIgnoreCase(relation) ? "Guest" : "K".equalsIgnoreCase(relation) ? "Guardian" : "M".equalsIgnoreCase(relation) ? "Main" : "O".equalsIgnoreCase(relation) ? "Other" : "P".equalsIgnoreCase(relation) ? "Prospect" : "R".equalsIgnoreCase(relation) ? "ResponsibleParty" : "S".equalsIgnoreCase(relation) ? "Spouse" : "V".equalsIgnoreCase(relation) ? "Partner" : null;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public void loadImages()
    {
    }

    // Each received image triggers the request for the next member's image
    @Override
    public void onSuccess(String desc)
    {
        // Once size equals the group count every image has been requested, so this reply is stored
        // and the chain stops. For 3 parents: loadFirstImage requests 0 (size 1), the first reply
        // requests 1 (size 2), the second requests 2 (size 3), and the third only stores.
        if (size == getGroupCount())
        {
            images.add(desc);
            notifyDataSetChanged();
        } else
        {

            images.add(desc);
            notifyDataSetChanged();

            RelatedAccounts relatedAccounts = (RelatedAccounts) mParentList.get(size);
            // If the network is down, size is left unchanged and no further images are requested.
            if(Util.checkNetworkStatus(context))
            {
                GetMemberImagePresenterImpl getDescPresenter = new GetMemberImagePresenterImpl(new GetImageInteractorImpl(new CommuncationHelper()), this);
                getDescPresenter.getMemberImage(relatedAccounts.getMemberId());
                size++;
            }
        }
    }

    /**
     * Starts the image chain at index size, which is 0 on a new adapter; the parent list must not
     * be empty, because get(size) comes before the null check.
     */
    public void loadFirstImage()
    {
        RelatedAccounts relatedAccounts = (RelatedAccounts) mParentList.get(size);

        if(relatedAccounts!=null && Util.checkNetworkStatus(context))
        {
            GetMemberImagePresenterImpl getDescPresenter = new GetMemberImagePresenterImpl(new GetImageInteractorImpl(new CommuncationHelper()), this);
            getDescPresenter.getMemberImage(relatedAccounts.getMemberId());
            size++;
        }
    }

    @Override
    public void onNetworkError()
    {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message)
    {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFailed()
    {
        // Uses dismissProgressDialogContext, the counterpart of the dialog shown with
        // showProgressDialogContext in the arrow handler.
        App.getInstance().dismissProgressDialogContext();
    }

    @Override
    public void onGetRelatedAccounts(List<RelatedAccounts> res)
    {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetMemberImage(List<SeriesSales> res)
    {
        App.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetMemberInfo(RelatedAccounts list)
    {
        // Copies the birth date, email, member number and emergency contact onto the tapped parent
        // object in mParentList; the emergency phone is not copied.
        if(relatedInfo!=null)
        {
            relatedInfo.setBirthDate(list.getBirthDate());
            relatedInfo.setEmail(list.getEmail());
            relatedInfo.setMemberNumber(list.getMemberNumber());
            relatedInfo.setEmergencyNo(list.getEmergencyNo());
        }


        App.getInstance().dismissProgressDialogContext();
        ((ExpandableListView) viewGroup).expandGroup(groupPos, true);

    }
}
