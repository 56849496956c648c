import java.io.OutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

final class a extends GameCanvas implements Runnable {
	private static boolean
		open;
	private static String[]
		StackMap=new String[8];
	private static int
		append,
		charAt;
	private static volatile boolean
		read;
	static Display
		Code;
	static MIDlet
		Code_2;
	static boolean
		Code_3,
		StackMap_2;
	private static String[]
		gc=new String[39];
	static a
		Code_5;
	static Image[]
		StackMap_3;
	static int[]
		Code_7,
		StackMap_4,
		run;
	private static String[]
		run_2,
		open_2=new String[512];
	static String[]
		Code_8=new String[256];
	private static int
		equals;
	private static OutputStream
		Code_12;
	private static int
		isAlive,
		length;
	static int
		Code_14,
		gc_4=-1;
	private static int
		openInputStream;
	static int[]
		size=new int[8];
	private static int[]
		paint=new int[16],
		close=new int[16];
	private static int
		replace,
		setCharAt;
	private static String
		run_3="";
	private static Image[]
		gc_6=new Image[2];
	static c[]
		gc_7=new c[16];
	static int
		size_3;
	static c[]
		run_6=new c[0],
		open_6=new c[0];
	static volatile int
		sleep=5000;
	static int
		start=-1;
	private static int
		setLength,
		setRequestMethod,
		substring,
		toUpperCase,
		a,
		b_2=16;
	private static c[]
		size_4,
		sleep_3=new c[2];
	private static int
		c;
	private static String
		size_6,
		paint_5="";
	private static String[]
		size_7,
		close_4;
	private static String
		HYPERLINK="\u2801", // Start marker of a web address
		PHONE="\u2802", // Start marker of a phone number
		HYPERLINK_END="\u2800", // End marker of a marked fragment
		LINK="u", // Link identifier
		PHONE_NUMBER="p"; // Phone number identifier

	/**
	 * Compares without case over the first toUpperCase entries of size_4, starting from the last.
	 * Returns null when nothing matches.
	 */
	private static c Code_7(String s) {
		int i=toUpperCase;
		while (--i>=0) {
			if (size_4[i].Code_3.toLowerCase().equals(s.toLowerCase())) return (size_4[i]);
		}
		return (null);
	}

	//	Splits a message into lines and adds them to the line buffer of the item.
	//	In messages starting with '>' or '<' web addresses and phone numbers are marked.
	private static void Code(c lineItem, String s, int i) {
		s=s.replace('\n', ' ').replace('\r', '|');
		// The first char is the message kind, it is kept at the start of every line
		String name=new StringBuffer().append(s.charAt(0)).toString();
		if (s.charAt(0)=='>' || s.charAt(0)=='<') {
			int pozTmp=s.indexOf('|')+1;
			// Check whether it contains web pages
			s=new StringBuffer().append(s.substring(0, pozTmp)).append(Code_8(s.substring(pozTmp))).toString();
			// Check whether it contains phone numbers
			s=new StringBuffer().append(s.substring(0, pozTmp)).append(StackMap(s.substring(pozTmp))).toString();
		}

		run_2=Code(s.substring(1), i);

		int alignTxt;// Set to 1, if the line is aligned to the right edge, set to 2, if centered, otherwise 0
		alignTxt=0;
		// lastIndexOf returns -1 when a character is absent, so a line with no markers leaves
		// alignTxt at 0. A start marker (10241 or 10242) after the last end marker (10240) means a
		// marked fragment is still open at the end of the line.
		if (run_2[0].lastIndexOf(10240)<run_2[0].lastIndexOf(10241)) alignTxt=1;
		else
			if (run_2[0].lastIndexOf(10240)<run_2[0].lastIndexOf(10242)) alignTxt=2;
		for (i=0; i<run_2.length; i++) {
			// A line continues the alignment of the line before it
			if (alignTxt>0) run_2[i]=new StringBuffer().append((char)(alignTxt+10240)).append(run_2[i]).toString();
			// Determine the alignment of the next line
			alignTxt=0;
			if (run_2[i].lastIndexOf(10240)<run_2[i].lastIndexOf(10241)) alignTxt=1;
			else
				if (run_2[i].lastIndexOf(10240)<run_2[i].lastIndexOf(10242)) alignTxt=2;
			// The line buffer is a ring of 64 slots. paint is decremented and masked with 0x3f, so
			// the newest line goes one slot lower each time and wraps from 0 to 63.
			lineItem.Code_4[lineItem.paint=--lineItem.paint&0x3f]=new StringBuffer().append(name.charAt(0)).append(run_2[i]).toString();
		}

		if (lineItem.Code>0) lineItem.Code+=run_2.length;
		// Keeps the scroll offset Code within the 64-slot ring, so that Code+run never exceeds 64.
		if (lineItem.Code+lineItem.run>64) lineItem.Code=64-lineItem.run;
	}

	// Marking of the web pages
	private static String Code_8(String s) {
		int len=s.length();
		for (int ii=2; ii<len; ii++) {
			if (s.charAt(ii)!=' ' && s.charAt(ii)!='"' && s.charAt(ii)!='\''
			 && s.charAt(ii)!=',' && s.charAt(ii)!='(' && s.charAt(ii)!='[') {
				String substr;
				String lower;
				int ustart=ii; // The start of the word
				int uend=0; // The end of the word
				// ii reaching len ends the word at the message end. Otherwise the word ends at a
				// space, quote, comma or '|'.
				while (uend==0 && ii<=len) {
					if (++ii==len) {
						// The message end, a trailing point is not part of the word
						if (s.charAt(ii-1)=='.') uend=ii-1; else uend=ii;
						continue;
					}
					if (s.charAt(ii)==' ' || s.charAt(ii)=='"' || s.charAt(ii)=='\''
						 || s.charAt(ii)==',' || s.charAt(ii)=='|') {
						// The word end, a trailing point is not part of the word
						if (s.charAt(ii-1)=='.') uend=ii-1; else uend=ii;
					}
				}
				substr=s.substring(ustart, uend);
				// Check the webpage on the specified boundary conditions
				if (substr.length()>4) {
					lower=substr.toLowerCase();
					if ((lower.length()>=8 && lower.indexOf("www.")==0 && lower.indexOf('.',4)>=0)
						|| (lower.length()>=11 && lower.indexOf("http://")==0 && lower.indexOf('.',6)>=0)
						|| (lower.length()>=12 && lower.indexOf("https://")==0 && lower.indexOf('.',7)>=0))	{
							// Write the http or https prefix in lower case
							if (lower.indexOf("http://")==0 && substr.indexOf("http://")!=0){
								// Only the prefix case changes, and the length stays 7 (or 8 for
								// https), so uend still holds.
								substr=new StringBuffer().append("http://").append(substr.substring(7)).toString();}
							if (lower.indexOf("https://")==0 && substr.indexOf("https://")!=0){
								substr=new StringBuffer().append("https://").append(substr.substring(8)).toString();}
							// Add web page signature: start and end
							s=new StringBuffer().append(s.substring(0, ustart)).append(HYPERLINK).append(substr)
												.append(HYPERLINK_END).append(s.substring(uend)).toString();
							len=s.length();
							// Skips past the two marker characters just inserted into s.
							ii+=2;
							StackMap_4(new StringBuffer().append(LINK).append(substr).toString());
					}
				}
			}
		}
		return (s);
	}

	// Marking phone numbers
	private static String StackMap(String s) {
		String rdb_1;
		int ustart, // The start of the number
		uend; // The end of the number

		int len=s.length();
		for (int ii=0; ii<len; ii++) {
			char currentChar=s.charAt(ii);
			// A character 0x28xx with a nonzero low byte is a start marker. The scan jumps to the
			// next 0x2800 end marker.
			if ((currentChar & 0xFF00)>>8==40  && (currentChar & 0xFF)!=0) {
				// Skip an already marked fragment up to its end marker
				while (ii<len) {
					currentChar=s.charAt(ii);
					if ((currentChar & 0xFF00)>>8==40 && (currentChar & 0xFF)==0) break;
					ii++;
				}
			} else
				// A number starts with a plus, a bracket or a digit
				if (currentChar=='+' || currentChar=='(' || (currentChar>='0' && currentChar<='9')){
					ustart=uend=ii;
					int bracketCounter=0; // Counter of open brackets
					int pointCounter=0; // Counter of separators in a row
					if (currentChar=='(') bracketCounter++;
					ii++;
					// A number character in the last position leaves the message unchanged.
					if (ii==s.length()) return (s); // this is the end of the message
					currentChar=s.charAt(ii);
					while ((currentChar=='.'||currentChar=='-'||currentChar=='('||currentChar==')'||currentChar==' ')
						   || (currentChar>='0' && currentChar<='9')) {
						if (currentChar=='.' || currentChar=='-')pointCounter++;
						// Two separators in a row, a second open bracket, or an unmatched ')' ends
						// the number.
						if (pointCounter>1) break;
						if (currentChar=='(') bracketCounter++; if (bracketCounter>1) break;
						if (currentChar==')') bracketCounter--; if (bracketCounter<0) break;
						if ((currentChar>='0' && currentChar<='9') ||
							(currentChar==' ')) {pointCounter=0; if (currentChar>='0') uend=ii;};
						ii++;
						if (ii==s.length()) break;
						currentChar=s.charAt(ii);
					}
					uend++; // The end after the last digit
					// An unclosed bracket ends the number before it
					if (bracketCounter>0) uend=ii=s.indexOf('(',ustart);
					rdb_1=s.substring(ustart, uend);
					// Clean the string from extra symbols
					for (int kk=rdb_1.length(); --kk>=0;) if ((currentChar=rdb_1.charAt(kk))=='.'
						|| currentChar=='-'
						|| currentChar==' ')
						rdb_1=new StringBuffer().append(rdb_1.substring(0, kk)).append(rdb_1.substring(kk+1)).toString();
					// Remove the brackets with their content
					for (int kk=rdb_1.length(); --kk>=0;) {
						// Scanning backwards, bracketCounter is reused to hold the index of the
						// nearest ')'.
						if ((currentChar=rdb_1.charAt(kk))==')') bracketCounter=kk;
						if (currentChar=='(') {
							if (bracketCounter!=0) rdb_1=new StringBuffer().append(rdb_1.substring(0, kk))
								.append(rdb_1.substring(bracketCounter+1)).toString();
							else rdb_1=rdb_1.substring(0, kk);
						}
					}
					// At least 3 and not more than 30 digits
					if (rdb_1.length()>=3 && rdb_1.length()<=30) {
						StackMap_4(new StringBuffer().append(PHONE_NUMBER).append(rdb_1).toString());
						// Add phone number signature: start and end
						if (uend==s.length()) s=new StringBuffer().append(s).append(HYPERLINK_END).toString();
						else s=new StringBuffer().append(s.substring(0, uend)).
							append(HYPERLINK_END).append(s.substring(uend)).toString();
						s=new StringBuffer().append(s.substring(0, ustart)).append(PHONE).
							append(s.substring(ustart)).toString();
						len=s.length();
						// Skips past the two inserted marker characters.
						ii+=2;
					}
				}
		}

		return (s);
	}

	//	Sends the account status to the server and reads the account list from the reply
	//	i - 0: full status, 1: changed status, 2: both
	private static void close(int i) {
		int count=0;
		String sData;

		sData=new StringBuffer().append("MIMMP300|1|0|#ADSRV1|").append(99).append("|").toString();

		// This is a reference comparison. It matches only the "" literal that this class assigns
		// to run_3.
		if (run_3=="" && i==2) i=0; // Without a profile ID only the full status is sent

		if (i==1 || i==2) {
			for (int j=2; --j>=0;) if (sleep_3[j].Code_3!=null) count++;
		}

		// Count of the following fields
		if (i==0) sData=new StringBuffer().append(sData).append(14).append("|").toString();
		// Each changed account adds 7 fields. For example, with count=2 the value is 6+14=20.
		if (i==1) sData=new StringBuffer().append(sData).append(6+count*7).append("|").toString();
		// Adds the 8 fields of the full-status block to the changed-status count.
		if (i==2) sData=new StringBuffer().append(sData).append(6+count*7+8).append("|").toString();

		sData=new StringBuffer().append(sData).append(100).append("|")
			.append(gc[1]).append("|")
			.append(gc[3]).append("|")
			.append(gc[0]).append("|").toString();

		if (i!=0 && i!=2) sData=new StringBuffer().append(sData).append(0).append("|").toString();
		else {
			sData=new StringBuffer().append(sData).append(2).append("|").toString();
			// For each slot, in the order 1 then 0, this appends the slot number and three values.
			for (int j=2; --j>=0;) sData=new StringBuffer().append(sData).append(j).append("|").append(sleep_3[j].Code).append("|")
				.append(sleep_3[j].StackMap).append("|")
				.append(sleep_3[j].StackMap_3).append("|").toString();
		}

		if (i!=1 && i!=2) sData=new StringBuffer().append(sData).append(0).append("|").toString();
		else {
			sData=new StringBuffer().append(sData).append(count).append("|").toString();

			for (int j=2; --j>=0;) if (sleep_3[j].Code_3!=null) sData=new StringBuffer().append(sData)
				.append(sleep_3[j].Code_3).append("|")
					.append(j).append("|")
						.append(run_3).append("|")
							.append(sleep_3[j].read).append("|")
								.append(sleep_3[j].size).append("|")
									.append(sleep_3[j].paint).append("|")
										.append(sleep_3[j].close).append("|").toString();
		}

		String reply=Code(gc[20], sData, 1, null, 1, 0);

		// The changed states are sent, reset them
		if (i==1||i==2) {
			// These counters have just been sent, so they start again from zero.
			for (int j=2; --j>=0;) sleep_3[j].read=sleep_3[j].size=sleep_3[j].paint=sleep_3[j].close=0;

			run_3="";
			size(0);
		}

		if (i==0 || i==2) {
			String[] resultStrings;
			// The reply must have at least 8 fields, with 98 in field 4 and 100 in field 6. Field
			// 7 is the new profile ID.
			if (reply!=null && (resultStrings=Code(reply, true)).length>7 && Integer.parseInt(resultStrings[4])==98
				&& Integer.parseInt(resultStrings[6])==100 && !resultStrings[7].equals(""))
			{
				run_3=resultStrings[7];
				int fieldCount;
				// Each account takes 12 fields
				if ((fieldCount=Integer.parseInt(resultStrings[5]))>2)
					for (int k=0; k<fieldCount/12; k++)
					{
						int slot;
						if ((slot=Integer.parseInt(resultStrings[k*12+8]))<2)
						{
							// The account is new if its login has changed
							sleep_3[slot].Code_2=sleep_3[slot].Code_3==null||!sleep_3[slot].Code_3.equals(resultStrings[k*12+8+1]);
							if (sleep_3[slot].Code_2)
							{
								sleep_3[slot].Code_3=resultStrings[k*12+9];
								sleep_3[slot].gc_3=resultStrings[k*12+11];
								if (!resultStrings[k*12+12].equals(""))
									sleep_3[slot].gc=Integer.parseInt(resultStrings[k*12+12]);
								sleep_3[slot].open_3=resultStrings[k*12+13].trim();
								if (!resultStrings[k*12+14].equals("")) sleep_3[slot].run=Integer.parseInt(resultStrings[k*12+14]);
								sleep_3[slot].read_2=resultStrings[k*12+15];
								sleep_3[slot].size_2=resultStrings[k*12+16].trim();
								if (!resultStrings[k*12+17].equals("")) sleep_3[slot].open=Integer.parseInt(resultStrings[k*12+17]);
								sleep_3[slot].paint_2=resultStrings[k*12+18];
								if (!resultStrings[k*12+19].equals("")) sleep_3[slot].run_3=resultStrings[k*12+19].trim();
								else sleep_3[slot].run_3=open_2[241];
							}
							// An account stays usable only if it has a login in Code_3, a value in
							// gc_3, and at least one of size_2 and open_3.
							sleep_3[slot].sleep=1;
							if ((sleep_3[slot].size_2.equals("") && sleep_3[slot].open_3.equals("")) ||
								sleep_3[slot].gc_3.equals("") ||
								sleep_3[slot].Code_3.equals(""))
								sleep_3[slot].sleep=0;
						}
					}
				for (int k=2; --k>=0;) if (sleep_3[k].sleep==0) // Clear the unusable accounts
				{
					sleep_3[k].Code_3=null;
					sleep_3[k].gc_3=null;
					sleep_3[k].gc=0;
				}
			}

			size(0);
			for (int k=0; k<2; k++)
			{
				String retVal;
				// Only accounts whose login changed in this reply are fetched. An exact "|" reply
				// records the slot as k+1.
				if (sleep_3[k].gc_3!=null && sleep_3[k].Code_2
					&& (retVal=Code(sleep_3[k].gc_3, null, 0, null, 1, 2))!=null && retVal.equals("|")) size(k+1);
			}
		}
	}

	// Closes the session
	private static void Code(boolean isClosing) {
		setLength=0;
		paint(3);
		// isAlive is incremented before it is negated, so the value passed is always negative.
		Code(1, open_2[9], null, true, -(++isAlive));

		setCharAt=0;
		if (replace>0 && sleep_3[1].Code_3!=null)
		{
			if (gc_6[1]==null) Code_5(2);
			if (gc_6[1]!=null)
			{
				size(0);
				Code(3, sleep_3[1].run_3, null, true, 0);
				setRequestMethod--;
			}
		}
		StackMap=new String[8];
		append=0;
		read(5);

		if (!isClosing)
		{
			paint_5=new StringBuffer().append(200).append('|').append("WLMessenger_Carrier_2.40").toString();
			paint_5=new StringBuffer().append(paint_5).append('|').append("VOC").toString();
			paint_5=new StringBuffer().append(paint_5).append('|').append("URL").toString();
			paint_5=new StringBuffer().append(paint_5).append('|').append("UTI").toString();
			Code(3, paint_5);
			paint_5="";
			close_4[2]=close_4[0];
			size_6=gc(close_4[2]);
			Code(1, new StringBuffer().append('0').
				append(close_4[0]).append('|').
					append(close_4[1]).append('|').
				append('|').
				append(b_2).append('|').
					append('0').toString());
		}
		else
		{
			Code(5, new StringBuffer().append('0').
				toString());
		}

		StackMap(259, 1);
		// The wait lasts at most 400 polls of 200 ms, which is 80 seconds.
		int delayCount=400; // At most 400 polls of 200 ms
		while (substring==2) {
			if (--delayCount<0) break;
			openInputStream|=2;
			((Canvas) Code_5).repaint();
			((Canvas) Code_5).serviceRepaints();
			// equals cycles through 0 to 6 on each poll.
			equals=++equals%7;
			length++;
			try {Thread.sleep(200);}catch(Exception e){}
			read();
			// The shift is guarded below 32 because Java masks an int shift count. The test checks
			// bit 9 (0x200).
			if (Code_12()<32 && (1<<Code_12() &0x200)!=0) Code(2, new StringBuffer().append('0').append('|').append('0').toString());
		}
		if (substring==1)
		{
			if (replace>0 && sleep_3[0].gc>0) {
				if (gc_6[0]==null) Code_5(1);
				if (gc_6[0]!=null)
				{
					sleep_3[0].read++;
					size(0);
					int returnValue;
					// A negative result selects the actions in open and paint_2. A positive result
					// selects the actions in run and read_2.
					if ((returnValue=Code_3(Code(21644, sleep_3[0].run_3, 513, 0, 0, sleep_3[0].open_3, sleep_3[0].size_2, gc_6[0])))<0)
					{
						// The value 1 only counts the event in size and ends the MIDlet.
						if (sleep_3[0].open==1)
						{
							sleep_3[0].size++;
							size(0);
							close(1);
							gc_4=-1;
							StackMap(261, 1);
							try {Thread.sleep(1000);}catch(Exception e){}
							StackMap_2=true;
							// notifyDestroyed returns, and the code after it still runs.
							Code_2.notifyDestroyed();
						}

						if (sleep_3[0].paint_2!=null)
						{
							if (sleep_3[0].open==2) // Open the link
							{
								sleep_3[0].paint++;
								size(0);
								try
								{
									// Ends the MIDlet only when platformRequest returns true. The
									// platform returns true when the MIDlet must exit before the
									// request can be served.
									if (Code_2.platformRequest(sleep_3[0].paint_2.trim()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
							if (sleep_3[0].open==3) // Call the phone number
							{
								sleep_3[0].close++;
								size(0);
								try
								{
									if (Code_2.platformRequest(new StringBuffer().append("tel:").
										append(sleep_3[0].paint_2.trim()).toString()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
						}
					}

					if (returnValue>0)
					{
						if (sleep_3[0].run==1)
						{
							sleep_3[0].size++;
							size(0);
							close(1);
							gc_4=-1;
							StackMap(261, 1);
							try {Thread.sleep(1000);}catch(Exception e){}
							StackMap_2=true;
							Code_2.notifyDestroyed();
						}

						if (sleep_3[0].read_2!=null)
						{
							if (sleep_3[0].run==2) // Open the link
							{
								sleep_3[0].paint++;
								size(0);
								try
								{
									if (Code_2.platformRequest(sleep_3[0].read_2.trim()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
							if (sleep_3[0].run==3) // Call the phone number
							{
								sleep_3[0].close++;
								size(0);
								try
								{
									if (Code_2.platformRequest(new StringBuffer().append("tel:").
										append(sleep_3[0].read_2.trim()).toString()))
									{
										close(1);
										gc_4=-1;
										StackMap(261, 1);
										try {Thread.sleep(1000);}catch(Exception e){}
										StackMap_2=true;
										Code_2.notifyDestroyed();
									}
								}
								catch(Exception e){}
							}
						}
					}
				}
			}

			StackMap(260, 1);
			return;
		}

		sleep(); // Closing all resources and saved values

		// delayCount below zero means the 80-second wait ran out while substring was still 2.
		if (delayCount<0)
		{
			openInputStream=159;
			((Canvas) Code_5).repaint();
			((Canvas) Code_5).serviceRepaints();
			sleep();
			Code_3(Code(21644, open_2[85], 0x200, 0, 0, null, Code_8[0], null));
		}

		StackMap_3(Code_14, 3);
	}

	// Close the connection and reset all the lists and variables
	private static synchronized void sleep() {
		// The lists are replaced with empty arrays, not left null.
		open_6=null;
		open_6=new c[0];
		run_6=null;
		run_6=new c[0];
		substring=0;
		setLength=0;
		toUpperCase=0;
		paint(3);
		open(-1);
		paint();
		start=-1;
		read=false;
		openInputStream|=0x80;
		// Every existing item is flagged through Code_2.
		for (int i=size_3; --i>=0;) if (gc_7[i]!=null) gc_7[i].Code_2=true;
		charAt=0;
		// 261 is the state set just before the MIDlet ends, and in that state no other state is
		// set here.
		if (Code_14!=261) StackMap(0x0502, 1);
	}

	//	Replaces every occurrence of an entry of size_7 with the single character 0x1200+(index>>2)
	private static String gc(String s) {
		// For each entry, all of its occurrences are replaced before the next entry is tried.
		for (int i=-1; ++i<308;) if (size_7[i]!=null) {
			int flag;
			StringBuffer buffer;
			for (; (flag=s.indexOf(size_7[i]))>=0; s=buffer.toString())
				(buffer=new StringBuffer()).append(s).delete(flag, flag+size_7[i].length()-1).setCharAt(flag, (char)(0x1200+(flag=i>>2)));
		}
		return (s);
	}

	//	Expands the characters 0x12xx back into their size_7 entries
	private static String run(String s) {
		// Working from the end means an expansion never shifts characters that have not been
		// visited yet.
		for (int len=s.length(); --len>=0;) {
			if (s.charAt(len)>>8==18) {
				// The index is the low byte times 4. An entry round-trips only if its size_7 index
				// is a multiple of 4.
				s=new StringBuffer().append(s).deleteCharAt(len).insert(len, size_7[(s.charAt(len)&0xFF)<<2]).toString();
			}
		}
		return (s);
	}
}
