package com.dorrario.android.kcscout.datalibrary.search;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.util.List;

/**
 * A row in a searchable list. The resource getters return 0 when nothing is assigned, so callers
 * must read 0 as "no resource" and never look it up.
 */
public interface SearchableListItem {

	/**
	 *  Check to see if the search terms ALL match some terms
	 *  in this list item (the specifics of how to match are 
	 *  left to implementation). 
	 * 
	 * @param tokens		the list of tokens to be matched
	 * @return	true if all tokens were matched, else false
	 */
	abstract public boolean matchesSearchTerms(List<String> tokens);
	
	abstract public String getTitle();
	
	abstract public String getSubtitle();
	
	abstract public Intent getDetailActivityIntent(Context context);
	
	@DrawableRes
	public int getListItemIconDrawableResourceId(); // if 0, none assigned
	
    @ColorRes
    public int getTitleTextColorResourceId();       // if 0, none assigned

    @ColorRes
    public int getSubtitleTextColorResourceId();    // if 0, none assigned
}
