/*
 * Groups SearchableListItems under a header title for sectioned lists, and totals the item count
 * across several sections. The constructor does not set the section ID, so it stays null until
 * setSectionID is called.
 */
package com.dorrario.android.kcscout.datalibrary.search;

import java.util.Collection;
import java.util.List;

/**
 * A titled section of searchable list items.
 */
public class SearchableListSection {

    
    private String sectionID;
    private String headerTitle;
    private List<SearchableListItem> items;

    public SearchableListSection(String headerTitle,
            List<SearchableListItem> items) {

        this.headerTitle = headerTitle;
        this.items = items;

    }
    
    public String getSectionID() {
        return sectionID;
    }
    
    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }
    
    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public List<SearchableListItem> getItems() {
        return items;
    }

    public void setItems(List<SearchableListItem> items) {
        this.items = items;
    }
    
    /**
     * Sums the sizes of each section's item list, e.g. sections holding 3 and 4 items give 7. An
     * empty collection gives 0, and a section whose list is null throws NullPointerException.
     */
    public static int getTotalItemCount(Collection<SearchableListSection> sections) {
        int rval = 0;
        for (SearchableListSection nextSection : sections) {
            rval += nextSection.getItems().size();
        }
        return rval;
    }
}
