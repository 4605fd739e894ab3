/*
 * Feeds an ExpandableListView with group names from _Groups and each group's children from
 * _DataGroups, looked up by the group's name. Group rows show a title and, except for group 0, an
 * up or down arrow that follows the expanded state plus a "<count> Category" line. When the device
 * language is one of six listed codes, known English titles are replaced by fixed Turkish texts
 * and the suffix becomes "Kategori". Child rows show the child string next to a right arrow. Ids
 * are plain positions.
 */
package com.ixvavia.allstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyAdapter extends BaseExpandableListAdapter {
	private final Context _Context;
	private List<String> _Groups;
	private HashMap<String, List<String>> _DataGroups;

	/**
	 * Stores the given list and map references as they are, so later changes to them show up in
	 * the next rows the list asks for.
	 */
	public MyAdapter(Context context, List<String> groupList, HashMap<String, List<String>> chldList) {
		this._Context = context;
		this._Groups = groupList;
		this._DataGroups = chldList;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group name must be a key in _DataGroups, otherwise get returns null and size()
		// throws.
		return this._DataGroups.get(this._Groups.get(groupPosition)).size();
	}

	@Override
	public int getGroupCount() {
		return this._Groups.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._Groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this._DataGroups.get(this._Groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, and child ids are positions within their own group only.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
        return true; 
    }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View row = convertView;

		// headerTitle is both the map key for the group's children and the text to show or
		// translate.
		String headerTitle = (String) getGroup(groupPosition);

		if (row == null)
		{
			LayoutInflater inflater = (LayoutInflater) this._Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated only when no recycled view is supplied; recycled rows get their
			// image, visibility and texts set again below.
			row = inflater.inflate(R.layout.menu_group, null); 
		}
		
		if (groupPosition != 0)
		{
			ImageView img_Group = (ImageView) row.findViewById(R.id.groupImage);
			img_Group.setImageResource(R.drawable.arrowdown);
		}

		TextView txTitle = (TextView) row.findViewById(R.id.txChildTop);
		TextView txContent = (TextView) row.findViewById(R.id.txChildBottom);
		int count = this._DataGroups.get(this._Groups.get(groupPosition)).size();

		 // Get a reference to ImageView.
		 ImageView imgExpand = (ImageView) row.findViewById(R.id.groupImage);

		// Group 0 never shows an arrow. Other groups show up when expanded and down when
		// collapsed.
		if (groupPosition != 0)
		{
			if (isExpanded) {
				imgExpand.setImageResource(R.drawable.arrowup);
			}
			else {
				imgExpand.setImageResource(R.drawable.arrowdown);
			}
		}
		else
		{
			imgExpand.setVisibility(View.INVISIBLE);
		}

		if (groupPosition != 0) {
			imgExpand.setVisibility(View.VISIBLE);

			// The titles are compared by reference with ==, so a title matches only when it is the
			// same String instance as the literal. Unmatched titles leave txTitle unchanged in
			// this branch.
			if (Locale.getDefault().getLanguage().equals("tr") || Locale.getDefault().getLanguage().equals("az") || Locale.getDefault().getLanguage().equals("kz") || Locale.getDefault().getLanguage().equals("uz") || Locale.getDefault().getLanguage().equals("tm") || Locale.getDefault().getLanguage().equals("kg")) {
				if (headerTitle != "Giriş") {
					txContent.setText(Integer.toString(count) + " " + "Kategori");
				}

				if (headerTitle == "Start") {
					txTitle.setText("Giriş");
				} else if (headerTitle == "English") {
					txTitle.setText("İngilizce");
				} else if (headerTitle == "French") {
					txTitle.setText("Fransızca");
				} else if (headerTitle == "German") {
					txTitle.setText("Almanca");
				} else if (headerTitle == "Spanish") {
					txTitle.setText("İspanyolca");
				} else if (headerTitle == "Hindi") {
					txTitle.setText("Hintçe");
				} else if (headerTitle == "Punjabi") {
					txTitle.setText("Punjabi");
				} else if (headerTitle == "Marathi") {
					txTitle.setText("Marathi");
				} else if (headerTitle == "Turkish") {
					txTitle.setText("Türkçe");
				}


			}
			else {
				txTitle.setText(headerTitle);
				// Group 0 gets no count line in the else branch below. Here, a non-zero group
				// titled "Start" also skips it, as does "Giriş" in the localized branch.
				if (headerTitle != "Start") {
					txContent.setText(Integer.toString(count) + " " + "Category");
				}
			}
		}
		else
		{
			imgExpand.setVisibility(View.INVISIBLE);
			// Row 0 may be a recycled row that still holds another group's count text.
			txContent.setText("");

			if (Locale.getDefault().getLanguage().equals("tr") || Locale.getDefault().getLanguage().equals("az") || Locale.getDefault().getLanguage().equals("kz") || Locale.getDefault().getLanguage().equals("uz") || Locale.getDefault().getLanguage().equals("tm") || Locale.getDefault().getLanguage().equals("kg")) {
				if (headerTitle == "Start") {
					txTitle.setText("Giriş");
				} else if (headerTitle == "English") {
					txTitle.setText("İngilizce");
				} else if (headerTitle == "French") {
					txTitle.setText("Fransızca");
				} else if (headerTitle == "German") {
					txTitle.setText("Almanca");
				} else if (headerTitle == "Spanish") {
					txTitle.setText("İspanyolca");
				} else if (headerTitle == "Hindi") {
					txTitle.setText("Hintçe");
				} else if (headerTitle == "Punjabi") {
					txTitle.setText("Punjabi");
				} else if (headerTitle == "Marathi") {
					txTitle.setText("Marathi");
				} else if (headerTitle == "Turkish") {
					txTitle.setText("Türkçe");
				}
			}
			else
			{
				txTitle.setText(headerTitle);
			}
		}

		return row;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View row = convertView;

		// The child string is the text shown on the row.
		final String childText = (String) getChild(groupPosition, childPosition);
		
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this._Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        row = inflater.inflate(R.layout.menu_child, null);
		}

		int count = this._DataGroups.get(this._Groups.get(groupPosition)).size();

		ImageView image = (ImageView)row.findViewById(R.id.img_Child);
		// Each pass sets the same resource, so the net effect is the right arrow on every child
		// row of a non-empty group.
		for (int i = 0; i < count; i++)
		{
			image.setImageResource(R.drawable.arrowright);
		}

        TextView txtListChild = (TextView) row.findViewById(R.id.lblListItem);
        txtListChild.setText(childText);
    
        return row;
	}
}
