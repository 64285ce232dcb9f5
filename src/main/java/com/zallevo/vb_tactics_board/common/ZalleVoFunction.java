/*
 * Gathers small helpers: clipping strings from either end, sentinel "missing" values for string,
 * int and float with checks and substitutions, debug logging, toast display, and the current date
 * and time formatted. The Null* checks compare against the same instance fields the getters
 * return, so a value from getiNull always passes NullInt. Every displayToast overload turns its
 * value into text and ends in the three-argument version, which cancels the toast kept in a static
 * field before showing a new one.
 */
package com.zallevo.vb_tactics_board.common;

import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;
import java.util.TimeZone;

public class ZalleVoFunction
{
	/**
	 * Sentinels that stand for "no value"; callers detect them only through exact equality in the
	 * Null* methods.
	 */
	private String sNull = "-----";
	private int iNull = -99999;
	private float fNull = -99999.9F;
	
	public String getsNull() { return sNull; }
	public int getiNull() { return iNull; }
	public float getfNull() { return fNull; }
	
	/**
	 * Returns the first iLength characters, the whole string when iLength reaches its length, and
	 * "" for null, empty or zero length; a negative length throws. Left("volley", 3) gives "vol".
	 */
	public String Left(String sString,int iLength)
	{
		String sReturn = "";
		
		if (iLength < 0)
			throw new IndexOutOfBoundsException("Lenght MUST greater or equal to 0");
		
		if ((sString == null) || (sString.length() == 0) || (iLength == 0))
		{}
		else
		{	
			if (iLength >= sString.length())
				sReturn = sString.substring(0, sString.length());
			else
				sReturn = sString.substring(0, iLength);
		}
		
		return sReturn;
	}
		
	public String Right(String sString,int iLength)
	{
		String sReturn = "";
		
		if (iLength < 0)
			throw new IndexOutOfBoundsException("Lenght MUST greater or equal to 0");
		
		if ( (sString == null) || (sString.length() == 0) || (iLength == 0) )
		{}
		else
		{
			// Clamps the count to the string length so the start index never goes negative;
			// Right("volley", 3) takes substring(3), giving "ley".
			int startIndex = (iLength >= sString.length()) ? sString.length() : iLength;
			sReturn = sString.substring(sString.length() - startIndex);
		}
		
		return sReturn;
	}
	
	public boolean NullString(String value)
	{
		// The value is trimmed first, so a padded sentinel still matches; a null value throws
		// NullPointerException from trim.
		if (sNull.equals(value.trim()))
			return true;
		else
			return false;
	}

	public String NullString(String value, String ifNull)
	{
		if (sNull.equals(value.trim()))
			value = ifNull;
		
		return value;
	}

	public boolean NullInt(int value)
	{
		if (iNull == value)
			return true;
		else
			return false;
	}

	public int NullInt(int value, int ifNull)
	{
		if (iNull == value)
			value = ifNull;
		
		return value;
	}

	public boolean NullFloat(float value)
	{
		if (fNull == value)
			return true;
		else
			return false;
	}

	public float NullFloat(float value, float ifNull)
	{
		if (fNull == value)
			value = ifNull;
		
		return value;
	}

	/**
	 * Static, so one toast is shared by every instance and closeToast can cancel one shown through
	 * another instance.
	 */
	private static Toast toast;
	
	public void displayToast(Context c, String sText, int iDuration)
	{
		android.util.Log.d("AnF Debug Log", sText);
		// Cancelling the previous toast lets a new message replace one still on screen.
		closeToast();
		toast = Toast.makeText(c, "text", iDuration);
		toast.setText(sText);
		toast.setDuration(iDuration);
		toast.show();		
	}
	public void displayToast(Context c, String sText)
	{
		displayToast(c, sText, Toast.LENGTH_SHORT);		
	}
	public void displayToast(Context c, int iText)
	{
		displayToast(c, String.valueOf(iText));
	}
	public void displayToast(Context c, int iText, int duration)
	{
		displayToast(c, String.valueOf(iText), duration);
	}
	public void displayToast(Context c, float fText)
	{
		displayToast(c, String.valueOf(fText));
	}
	public void displayToast(Context c, float fText, int duration)
	{
		displayToast(c, String.valueOf(fText), duration);
	}
	public void displayToast(Context c, boolean bText)
	{
		displayToast(c, (bText) ? "TRUE" : "FALSE");
	}
	public void displayToast(Context c, boolean bText, int duration)
	{
		displayToast(c, (bText) ? "TRUE" : "FALSE", duration);
	}
	
	public void Log(String sText)
	{
		android.util.Log.d("Anf Debug Log", sText);		
	}
	public void Log(int iText)
	{
		android.util.Log.d("Anf Debug Log", String.valueOf(iText));		
	}
	public void Log(float fText)
	{
		android.util.Log.d("Anf Debug Log", String.valueOf(fText));		
	}
	public void Log(boolean bText)
	{
		android.util.Log.d("Anf Debug Log", (bText) ? "TRUE" : "FALSE");		
	}

	public void closeToast() {
		if (toast != null)
		{
			toast.cancel();
		}		
	}

	public String[] getDateTimeString(String dateformat, String timeformat) {
		
		String[] ar = new String[2];  //ar[0] = Date, ar[1] = Time
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat();
		sdf.setTimeZone(TimeZone.getDefault());

		sdf.applyPattern(dateformat);
		ar[0] = sdf.format(Calendar.getInstance().getTime());
        
		sdf.applyPattern(timeformat);
		// Each format call reads the clock separately, so the date and time come from two slightly
		// different instants.
		ar[1] = sdf.format(Calendar.getInstance().getTime());
		
		return ar;
	}
}
