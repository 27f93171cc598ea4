/*
 * Contract for a report: the asset template it uses and the placeholder replacements to apply.
 */
package com.dorrario.android.kcscout.datalibrary.html;

import android.content.Context;

import java.util.Collection;

public interface HTMLReporter {
	public String getTemplateFileNameForReport();
	public Collection<ReplacementSpec> getReplacementsForReport(Context context);
}
