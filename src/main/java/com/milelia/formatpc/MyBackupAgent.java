/*
 * Registers the PrefsFormatPC shared preferences file with Android's backup service, so its values
 * are backed up and restored with the app.
 */
package com.milelia.formatpc;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupAgent extends BackupAgentHelper
{
	static final String PREFS_FORMATPC = "PrefsFormatPC";
	static final String FORMATPC_PREFS_BACKUP_KEY = "PrefsFormatPCBackup";

	@Override
	public void onCreate()
	{
		SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS_FORMATPC);
		// The key tags this helper's data in the backup set, so changing it stops earlier backups
		// from being routed back to this helper.
		addHelper(FORMATPC_PREFS_BACKUP_KEY, helper);
	}   
}
