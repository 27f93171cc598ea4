package com.dorrario.android.kcscout.datalibrary.kml;

public class Point {
	private int latitude;
	private int longitude;
	
	public Point() {
		
	}
	
	public int getLatitude() {
		return latitude;
	}

	public int getLongitude() {
		return longitude;
	}
	
	public void setCoordinates(String coordinates) {
		// kml coordinates are actually longitude first, then latitude and sometime even height.
		String[] coords = coordinates.trim().split(",");
		// A third value (altitude) is ignored; with fewer than two both coordinates become 0.
		if(coords.length >= 2) {
			// Degrees become microdegrees, so -94.5 gives -94500000.
			longitude = (int)(Double.parseDouble(coords[0].trim())*1e6);
			latitude = (int)(Double.parseDouble(coords[1].trim())*1e6);
		} else {
			longitude = 0;
			latitude = 0;
		}
	}
}
