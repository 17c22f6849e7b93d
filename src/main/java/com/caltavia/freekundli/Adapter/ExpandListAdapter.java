/*
 * Feeds an ExpandableListView with TitleIcon group headers and string children. The children are
 * looked up in a map keyed by each header's parent title. Group rows reuse a ViewHolder kept in
 * the view's tag, while child rows only set one TextView. While drawing a group, it clears the
 * group indicator on the list of the hosting activity when the context is KundliActivity,
 * PredictionActivity or RemediesActivity. Only the first three groups show their icon and
 * expand/collapse arrow.
 */
package com.caltavia.freekundli.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavia.freekundli.Activity.KundliActivity;
import com.caltavia.freekundli.Activity.PredictionActivity;
import com.caltavia.freekundli.Activity.RemediesActivity;
import com.caltavia.freekundli.Model.TitleIcon;
import com.caltavia.freekundli.R;

import java.util.HashMap;
import java.util.List;

public class ExpandListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<TitleIcon> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
    private final LayoutInflater inflater;

    /**
     * One holder shared by all group rows; getGroupView reassigns it from a new or recycled view
     * before using it.
     */
    private ViewHolder holder;

    public ExpandListAdapter(Context context, List<TitleIcon> listDataHeader, HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves group then child: group 1 with title "T" gives the list stored under "T", and
        // childPosititon indexes into that list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getParentTitle()).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // Inflated without a parent, so layout params on the item layout's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.expd_list_item, null);
        }

        TextView tv = convertView.findViewById(R.id.expandedListItem);
        tv.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getParentTitle()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleIcon listTitle = (TitleIcon) getGroup(groupPosition);
        // Any exception from inflating or binding in this block is caught and dropped, and the
        // method goes on to the indicator and visibility steps.
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.expd_list_group, null);
                holder = new ViewHolder();
                holder.parentTitle = convertView.findViewById(R.id.parent_title);
                holder.parentIcon = convertView.findViewById(R.id.parent_icon);
                holder.parentMoreLess = convertView.findViewById(R.id.parent_more_less);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.parentTitle.setText(listTitle.getParentTitle());
            holder.parentIcon.setBackgroundResource(listTitle.getParentIcon());
        } catch (Exception e) {
        }
        //remove group Indicator
        if (_context instanceof KundliActivity) {
            ((KundliActivity) _context).expListView.setGroupIndicator(null);
        } else if (_context instanceof PredictionActivity) {
            ((PredictionActivity) _context).expListView.setGroupIndicator(null);
        }else if (_context instanceof RemediesActivity) {
            ((RemediesActivity) _context).expListView.setGroupIndicator(null);
        }

        //Manage Parent more less icon visibility
        if (groupPosition == 0 || groupPosition == 1||groupPosition == 2) {
            // Groups 0 to 2 show the icon and an arrow (less when expanded, more when collapsed);
            // later groups hide both with GONE. Both branches set visibility, so a recycled row is
            // correct whichever range it came from.
            holder.parentMoreLess.setVisibility(View.VISIBLE);
            holder.parentIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holder.parentMoreLess.setImageResource(R.drawable.icsvg_expand_less);
            } else {
                holder.parentMoreLess.setImageResource(R.drawable.icsvg_expand_more);
            }
        } else {
            holder.parentMoreLess.setVisibility(View.GONE);
            holder.parentIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group-row views cached in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    public static class ViewHolder {
        private TextView parentTitle;
        private ImageView parentIcon;
        private ImageView parentMoreLess;
        private TextView childTitle;
    }
}
