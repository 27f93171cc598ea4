package com.dorrario.android.kcscout.datalibrary.html;

/**
 * One template token and the text that replaces it. The replacement may be null, in which case
 * HTMLContentProvider puts "N/A" in its place.
 */
public class ReplacementSpec {
	private final String pattern;
	private final String replacement;

	public ReplacementSpec(String pattern, String replacement) {
		this.pattern = pattern;
		this.replacement = replacement;
	}

	public String getPattern() {
		return pattern;
	}

	public String getReplacement() {
		return replacement;
	}
}
