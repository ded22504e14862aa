/*
 * Reads and writes one string in the app's private file last_login.txt. readLastLogin joins all
 * lines with no separator and returns "" when the file is missing or cannot be read;
 * writeLastLogin replaces the file's contents and logs failures instead of throwing them.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public abstract class LastLoginStore {

	public static String readLastLogin(Context context) {
		String tenancyData = "";
		String file_name = "last_login.txt";
		try {
			InputStream inputStream = context.openFileInput(file_name);
			if (inputStream != null) {
				try {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String receiveString = "";
				// readLine removes line endings, so text written with newlines comes back joined:
				// "a\nb" reads as "ab".
				while ( (receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
				}

				tenancyData = stringBuilder.toString();
				} finally {
					inputStream.close();
				}
			}
		}
		catch (FileNotFoundException e) {
			Logger.log("LAST_LOGIN_READ", "File not found: " + e.toString());
		} catch (IOException e) {
			Logger.log("lLAST_LOGIN_READ", "Can not read file: " + e.toString());
		}
		return tenancyData;
	}


	public static  void writeLastLogin(Context context, String tenancyData) {
		try {
			String file_name = "last_login.txt";
			// MODE_PRIVATE overwrites any existing file instead of appending. Both the writer here
			// and the reader above use the platform's default charset.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(file_name, Context.MODE_PRIVATE));
			try {
				outputStreamWriter.write(tenancyData);
			} finally {
				outputStreamWriter.close();
			}
		}
		catch (IOException e) {
			Logger.log("LAST_LOGIN_WRITE", "File write failed: " + e.toString());
		}
	}

}
