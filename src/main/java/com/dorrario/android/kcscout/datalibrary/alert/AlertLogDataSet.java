/*
 * Wraps the list of alert log records produced by one parse in a single holder object.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

import java.util.List;

public class AlertLogDataSet {

	private List<CL_AlertLog> alertLogs;
	
	public List<CL_AlertLog> getAlertLogs() {
		return alertLogs;
	}

	public void setAlertLogs(List<CL_AlertLog> alertLogs) {
		this.alertLogs = alertLogs;
	}
	
	
}
