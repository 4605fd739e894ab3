/*
 * Shows one entry of MainActivity.ArrayActiveMessages with its 1-based position and lets the user
 * move through the list with buttons or gestures on the root view. Each navigation method puts the
 * message text in textView and the position in MessageNumber, copies the text into
 * MainActivity.SendMessage, then saves the position in the activity's preferences. The
 * MessageNumber label is the only record of the current position, and GetMessage parses it back
 * before each step. On the root view, horizontal swipes step back or forward, a downward swipe
 * opens a number picker, an upward swipe shares, and a still press held over 250 ms copies.
 */
package com.ixvavia.allstatus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("InlinedApi")
@SuppressWarnings("deprecation")
public class FragmentMessages extends Fragment {
	
	
	/**
	 * Set at each touch-down and cleared by any recognized swipe, so it stays true only for a
	 * press that did not become a swipe.
	 */
	private Boolean LongPress;	
	/**
	 * Event times in milliseconds. endTime is zeroed on every move event, so the 250 ms test can
	 * only pass after the up event sets it.
	 */
	private long startTime = 0;
	private long endTime = 0;
	float initialX, initialY;
	
	/**
	 * Last value reported by the picker, which the OK button reads.
	 */
	int numberSelectedValue;
	
	Button ButtonLeft;
	Button ButtonRight;
	Button ButtonRandom;
	Button ButtonCopy;
	Button ButtonShare;
	
	Button ButtonFirst;
	
	TextView MessageNumber;
	TextView MessageCount;
	/**
	 * Static and read only in onCreateView to fill the labels, so they must be assigned before the
	 * view is created.
	 */
	public static String sMessageNumber;
	public static String sMessageCount;

	TextView textView;
	
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The hosting activity must be MainActivity, otherwise this cast throws
		// ClassCastException.
		final MainActivity activity = (MainActivity) getActivity();
		String myData = activity.getMyData();
		
		View rootView = inflater.inflate(R.layout.messages_fragment,
				container, false);
		
		textView = (TextView) rootView.findViewById(R.id.textMessage);
		MessageNumber = (TextView) rootView.findViewById(R.id.textActiveMessageNumber);
		MessageCount = (TextView) rootView.findViewById(R.id.textMessageCount);
		
		textView.setText(myData);
		MessageNumber.setText(sMessageNumber);
		MessageCount.setText(sMessageCount);
		
		ButtonLeft = (Button) rootView.findViewById(R.id.ButtonLeft);
		ButtonRight = (Button) rootView.findViewById(R.id.ButtonRight);
		ButtonRandom = (Button) rootView.findViewById(R.id.ButtonRandom);
		ButtonCopy = (Button) rootView.findViewById(R.id.ButtonCopy);
		ButtonShare = (Button) rootView.findViewById(R.id.ButtonShare);
		
		ButtonFirst = (Button) rootView.findViewById(R.id.ButtonFirst);
		// Unlike the step and random buttons, this jumps to entry 1 without adding to
		// MainActivity.TotalAction.
		ButtonFirst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GetMessageFirst();
				activity.ReklamGosterArtik();
			}
		});
		
		ButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GetMessage(-1);
				MainActivity.TotalAction++;
				activity.ReklamGosterArtik();
			}
		});
		
		ButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GetMessage(1);
				MainActivity.TotalAction++;
				activity.ReklamGosterArtik();
			}
		});
		
		ButtonRandom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GetMessageRandom();
				MainActivity.TotalAction++;
				activity.ReklamGosterArtik();
			}
		});
		
		// Copy adds nothing to MainActivity.TotalAction and does not call ReklamGosterArtik.
		ButtonCopy.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				activity.Copy();
			}
		});
		
		ButtonShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.Share();
				activity.ReklamGosterArtik();
			}
		});

		rootView.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					initialX = event.getX();
					initialY = event.getY();
					LongPress = true;
					startTime = event.getEventTime();
				break;

				case MotionEvent.ACTION_MOVE:
					endTime = 0;
				break;

				case MotionEvent.ACTION_UP:
					float finalX = event.getX();
					float finalY = event.getY();
					endTime = event.getEventTime();
					
					// Movements shorter than 10 pixels on both axes are not treated as swipes
					if (!(Math.abs(initialX - finalX) < 10 && Math.abs(initialY - finalY) < 10)) 
					{
						// A finger moving right with the horizontal distance dominant steps back.
						// For example, from (200,300) to (80,310) moves left, so the next branch
						// calls GetMessage(1).
						if (initialX < finalX && Math.abs(initialX - finalX) > Math.abs(initialY - finalY)) {
							GetMessage(-1);
							MainActivity.TotalAction++;
							activity.ReklamGosterArtik();
							LongPress = false;
						} 
						else if (initialX > finalX && Math.abs(initialX - finalX) > Math.abs(initialY - finalY)) {
							GetMessage(1);
							MainActivity.TotalAction++;
							activity.ReklamGosterArtik();
							LongPress = false;
						} 
						else if (initialY < finalY && Math.abs(initialX - finalX) < Math.abs(initialY - finalY)) {
							GetMessage(0);
							
							numberPickerDialog();
							
							LongPress = false;
						} 
						else if (initialY > finalY && Math.abs(initialX - finalX) < Math.abs(initialY - finalY)) {
							GetMessage(0);
							MainActivity.TotalAction++;
							MainActivity.TotalAction++;
							activity.ReklamGosterArtik();
							activity.Share();
							LongPress = false;
						}
						
					}
				break;
				}

				// This test runs after every event. For example, a down at 1000 ms and an up at
				// 1400 ms that moved 3 px gives 400 > 250 with LongPress still true, so Copy runs
				// and both times are reset to 0.
				if (endTime - startTime > 250) {
					if (LongPress == true) {
						activity.Copy();
						
						startTime = 0;
						endTime = 0;
					}

				}
				// Returning true consumes the touch-down, so the move and up events keep being
				// delivered to this listener.
				return true;
			}
		});

		return rootView;
		
	}
	
	private void numberPickerDialog()
	{
		final NumberPicker numberPicker = new NumberPicker(getActivity());
		// The picker shows the same 1-based numbers as the label, so any choice maps to a valid
		// index in GetSelectedMessage.
		numberPicker.setMaxValue(MainActivity.ArrayActiveMessages.length);
		numberPicker.setMinValue(1);
		// The change listener fires only when the picker value changes, so this reset makes OK
		// without scrolling select entry 1.
		numberSelectedValue = 1;
		numberPicker.setOnValueChangedListener(new OnValueChangeListener()
	    {
			@Override
			public void onValueChange(NumberPicker arg0, int oldVal, int newVal) {
				numberSelectedValue = newVal;
			}	        	
	    });
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(numberPicker);
		// The Turkish title is used when the device language code is one of the six listed, and
		// the English title otherwise.
		if (Locale.getDefault().getLanguage().equals("tr") || Locale.getDefault().getLanguage().equals("az") || Locale.getDefault().getLanguage().equals("kz") || Locale.getDefault().getLanguage().equals("uz") || Locale.getDefault().getLanguage().equals("tm") || Locale.getDefault().getLanguage().equals("kg")) { builder.setTitle("Durum Sözü numarasını seçin!").setIcon(R.drawable.questionmark); }
        else { builder.setTitle("Select the status number!").setIcon(R.drawable.questionmark); }
		
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    // when the ok button is clicked, show the selected message
		    @Override
		    public void onClick(DialogInterface arg0, int arg1) {
		        GetSelectedMessage(numberSelectedValue);
		    }
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface arg0, int arg1) {
		    	
		    }
		});
		builder.show();
	}
	
	@SuppressLint("SetTextI18n")
	private void GetMessage(int side)
	{	
		CharSequence textToLookup = MessageNumber.getText();
		int currentnumber= 0;
		if (textToLookup.toString() != null)
		{
			// The current position is read back from the label, because no field stores it.
			currentnumber = Integer.parseInt(textToLookup.toString());
		}
		int newNumber = currentnumber + side;
		
		// Out-of-range steps leave the entry unchanged. From position 1 with side -1, newNumber is
		// 0 and nothing is shown. From position 3 with side 1, index 3 is shown and the label
		// becomes "4".
		if((newNumber>0) && (newNumber<=MainActivity.ArrayActiveMessages.length))
		{
			textView.setText(MainActivity.ArrayActiveMessages[(currentnumber-1)+side]);
			String numberstring = String.valueOf(newNumber);
			MessageNumber.setText(numberstring);
			MainActivity.SendMessage = textView.getText().toString();
		}
		// The position is saved even when the step was refused.
		SaveSharedPreference();
	}
	
	@SuppressLint("SetTextI18n")
	private void GetMessageFirst()
	{
		textView.setText(MainActivity.ArrayActiveMessages[0]);
		MessageNumber.setText("1");
		MainActivity.SendMessage = textView.getText().toString();
		SaveSharedPreference();
	}
	
	@SuppressLint("SetTextI18n")
	private void GetMessageRandom()
	{
		// Math.random is in [0,1), so the truncated product lies in 0..length-1. With 50 messages
		// and 0.37, 18.5 truncates to index 18 and label "19".
		double randomValue = Math.random();
		double maxRange = MainActivity.ArrayActiveMessages.length;
		double result = (randomValue * maxRange);	
		int messageNumber = (int)result;
		String messageNumberString =  String.valueOf(messageNumber+1);
				
		MessageNumber.setText(messageNumberString);		
		textView.setText(MainActivity.ArrayActiveMessages[messageNumber]);
		MainActivity.SendMessage = textView.getText().toString();
		SaveSharedPreference();
	}
	
	@SuppressLint("SetTextI18n")
	private void GetSelectedMessage(int messageNumber)
	{
		// messageNumber is 1-based, hence the -1 for the array index.
		textView.setText(MainActivity.ArrayActiveMessages[messageNumber-1]);
		String messageNumberString = String.valueOf(messageNumber);
		MessageNumber.setText(messageNumberString);
		MainActivity.SendMessage = textView.getText().toString();
		SaveSharedPreference();
	}
	
	private void SaveSharedPreference()
	{
		SharedPreferences.Editor edit = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
	    // The key joins the active group and category positions, so group 2 and category 5 store
	    // the label text under "2/5".
	    edit.putString(Integer.toString(MainActivity.ActiveGroupPosition) + "/" + Integer.toString(MainActivity.ActiveCategoryPosition), (String) MessageNumber.getText());
	    // commit writes synchronously on the calling thread.
	    edit.commit();
	}
}
