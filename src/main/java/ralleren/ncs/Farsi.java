/*
 * Turns logical Farsi and Arabic text into display-ready text. Convert gives each letter a
 * contextual glyph from arrStruc, chosen by whether its neighbours join to it. It then merges lam
 * and alef pairs into single ligature characters and regroups runs of right-to-left and
 * left-to-right characters with reorderWords. ConvertBackToRealFarsi maps shaped glyphs back to
 * their base letters and splits the ligatures again. The static isFarsiConversionNeeded flag
 * switches both conversions off, and GetFarsiFont caches one Typeface loaded from the app assets.
 */
package ralleren.ncs;

import android.content.Context;
import android.graphics.Typeface;

public final class Farsi {
    /**
     * When false, Convert and ConvertBackToRealFarsi return their input as is, even null, before
     * any other check.
     */
    public static boolean isFarsiConversionNeeded = true;
    /**
     * Must equal the number of rows in arrStruc (43); Convert searches only this many rows and
     * treats reaching the bound as not found.
     */
    private static final int N_DISTINCT_CHARACTERS = 43;
    private static Typeface typeface;
    /**
     * Built from the same values as the lam row's iniGlyph and the alef row's endGlyph in
     * arrStruc, so Convert finds the pair exactly as shaping leaves it and replaces it with szLa;
     * szLamStickAndAlef does the same with lam's midGlyph and becomes szLaStick.
     */
    private static final String szLamAndAlef = Character.toString((char)0xfedf) + Character.toString((char)0xfe8e);
    private static final String szLamStickAndAlef = Character.toString((char)0xfee0) + Character.toString((char)0xfe8e);
    private static final String szLa = Character.toString((char)0xfefb);
    private static final String szLaStick = Character.toString((char)0xfefc);
    private static final String szLamAndAlefWoosim = Character.toString((char)0xe1) + Character.toString((char)0xbb);
    private static final String szLamStickAndAlefWoosim = Character.toString((char)0x90) + Character.toString((char)0xbb);
    private static final String szLaWoosim = Character.toString((char)0xd9);
    private static final String szLaStickWoosim = Character.toString((char)0xd9);
    static struc[] arrStruc = new struc[] {
    		new struc('\u0630','\ufeac','\ufeab','\ufeac','\ufeab'),
    		new struc('\u062f','\ufeaa','\ufea9','\ufeaa','\ufea9'),
    		new struc('\u062c','\ufe9e','\ufe9f','\ufea0','\ufe9d'),
    		new struc('\u062d','\ufea2','\ufea3','\ufea4','\ufea1'),
    		new struc('\u062e','\ufea6','\ufea7','\ufea8','\ufea5'),
    		new struc('\u0647','\ufeea','\ufeeb','\ufeec','\ufee9'),
    		new struc('\u0639','\ufeca','\ufecb','\ufecc','\ufec9'),
    		new struc('\u063a','\ufece','\ufecf','\ufed0','\ufecd'),
    		new struc('\u0641','\ufed2','\ufed3','\ufed4','\ufed1'),
    		new struc('\u0642','\ufed6','\ufed7','\ufed8','\ufed5'),
    		new struc('\u062b','\ufe9a','\ufe9b','\ufe9c','\ufe99'),
    		new struc('\u0635','\ufeba','\ufebb','\ufebc','\ufeb9'),
    		new struc('\u0636','\ufebe','\ufebf','\ufec0','\ufebd'),
    		new struc('\u0637','\ufec2','\ufec3','\ufec4','\ufec1'),
    		new struc('\u0643','\ufeda','\ufedb','\ufedc','\ufed9'),
    		new struc('\u0645','\ufee2','\ufee3','\ufee4','\ufee1'),
    		new struc('\u0646','\ufee6','\ufee7','\ufee8','\ufee5'),
    		new struc('\u062a','\ufe96','\ufe97','\ufe98','\ufe95'),
    		new struc('\u0627','\ufe8e','\ufe8d','\ufe8e','\ufe8d'),
    		new struc('\u0644','\ufede','\ufedf','\ufee0','\ufedd'),
    		new struc('\u0628','\ufe90','\ufe91','\ufe92','\ufe8f'),
    		new struc('\u064a','\ufef2','\ufef3','\ufef4','\ufef1'),
    		new struc('\u0633','\ufeb2','\ufeb3','\ufeb4','\ufeb1'),
    		new struc('\u0634','\ufeb6','\ufeb7','\ufeb8','\ufeb5'),
    		new struc('\u0638','\ufec6','\ufec7','\ufec8','\ufec5'),
    		new struc('\u0632','\ufeb0','\ufeaf','\ufeb0','\ufeaf'),
    		new struc('\u0648','\ufeee','\ufeed','\ufeee','\ufeed'),
    		new struc('\u0629','\ufe94','\ufe93','\ufe93','\ufe93'),
    		new struc('\u0649','\ufef0','\ufeef','\ufef0','\ufeef'),
    		new struc('\u0631','\ufeae','\ufead','\ufeae','\ufead'),
    		new struc('\u0624','\ufe86','\ufe85','\ufe86','\ufe85'),
    		new struc('\u0621','\ufe80','\ufe80','\ufe80','\ufe80'),
    		new struc('\u0626','\ufe8a','\ufe8b','\ufe8c','\ufe89'),
    		new struc('\u0623','\ufe84','\ufe83','\ufe84','\ufe83'),
    		new struc('\u0622','\ufe82','\ufe81','\ufe82','\ufe81'),
            new struc('\u0625','\ufe88','\ufe87','\ufe88','\ufe87'),
    		new struc('\u067e','\ufb57','\ufb58','\ufb59','\ufb56'),
    		new struc('\u0686','\ufb7b','\ufb7c','\ufb7d','\ufb7a'),
    		new struc('\u0698','\ufb8b','\ufb8a','\ufb8b','\ufb8a'),
    		new struc('\u06a9','\ufb8f','\ufb90','\ufb91','\ufb8e'),
    		new struc('\u06af','\ufb93','\ufb94','\ufb95','\ufb92'),
    		new struc('\u06cc','\ufbfd','\ufbfe','\ufbff','\ufbfc'),
            new struc('\u06c0','\ufba5','\ufba4','\ufba5','\ufba4')
    };
    /**
     * Same column layout as arrStruc with a second set of glyph values per letter; several letters
     * here share identical rows.
     */
    static struc[] arrStrucWoosim = new struc[] {
            new struc('\u0630','\u00b5','\u0082','\u00b5','\u0082'),
            new struc('\u062f','\u00b4','\u0081','\u00b4','\u0081'),
            new struc('\u062c','\u009b','\u00b1','\u00f9','\u00bf'),
            new struc('\u062d','\u009c','\u00b2','\u00fa','\u00c0'),
            new struc('\u062e','\u009d','\u00b3','\u00fe','\u00c1'),
            new struc('\u0647','\u00ac','\u00e4','\u0093','\u00d5'),
            new struc('\u0639','\u00c9','\u00d3','\u008b','\u00a4'),
            new struc('\u063a','\u00ca','\u00dd','\u008c','\u00a5'),
            new struc('\u0641','\u00a6','\u00de','\u008d','\u00cc'),
            new struc('\u0642','\u00a7','\u00df','\u008e','\u00ce'),
            new struc('\u062b','\u00bd','\u00af','\u00ea','\u0099'),
            new struc('\u0635','\u00c4','\u00c8','\u0087','\u00a0'),
            new struc('\u0636','\u00c5','\u00cb','\u0088','\u00a1'),
            new struc('\u0637','\u00c6','\u00cd','\u00cd','\u00a2'),
            new struc('\u0643','\u00cf','\u00e0','\u008f','\u00a8'),
            new struc('\u0645','\u00d2','\u00e2','\u0091','\u00aa'),
            new struc('\u0646','\u00d4','\u00e3','\u0092','\u00ab'),
            new struc('\u062a','\u00bd','\u00af','\u00ea','\u0099'),
            new struc('\u0627','\u00bb','\u0080','\u00bb','\u0080'),
            new struc('\u0644','\u00d1','\u00e1','\u0090','\u00a9'),
            new struc('\u0628','\u00bc','\u00ae','\u00e9','\u0098'),
            new struc('\u064a','\u00dc','\u00e6','\u0095','\u00dc'),
            new struc('\u0633','\u00c2','\u00b8','\u00b8','\u009e'),
            new struc('\u0634','\u00c3','\u00b9','\u00b9','\u009f'),
            new struc('\u0638','\u00c7','\u00cd','\u00cd','\u00c7'),
            new struc('\u0632','\u00b7','\u00b7','\u00b7','\u00b7'),
            new struc('\u0648','\u0094','\u0094','\u0094','\u0094'),
            new struc('\u0629','\u00da','\u00da','\u00da','\u00da'),
            new struc('\u0649','\u00dc','\u00e6','\u0095','\u00dc'),
            new struc('\u0631','\u00b6','\u00b6','\u00b6','\u00b6'),
            new struc('\u0624','\u00e7','\u00e7','\u00e7','\u00e7'),
            new struc('\u0621','\u00ba','\u00ba','\u00ba','\u00ba'),
            new struc('\u0626','\u00d7','\u00e8','\u0097','\u00d7'),
            new struc('\u0623','\u0080','\u0080','\u0080','\u0080'),
            new struc('\u0622','\u0080','\u0080','\u0080','\u0080'),
            new struc('\u0625','\u0080','\u0080','\u0080','\u0080'),
            new struc('\u067e','\u00bc','\u00ae','\u00e9','\u0098'),
            new struc('\u0686','\u009b','\u00b1','\u00f9','\u00bf'),
            new struc('\u0698','\u00b7','\u00b7','\u00b7','\u00b7'),
            new struc('\u06a9','\u00cf','\u00e0','\u008f','\u00a8'),
            new struc('\u06af','\u00cf','\u00e0','\u008f','\u00a8'),
            new struc('\u06cc','\u00dc','\u00e6','\u0095','\u00dc'),
            new struc('\u06c0','\u00ac','\u00e4','\u0093','\u00d5')
    };

    /**
     * Null input gives "" when conversion is on. Shaping reads neighbours from dataIn and writes
     * only to dataOut, so every join test sees the original letters, not glyphs chosen earlier in
     * the loop.
     */
    public static final String Convert(String szInput)
    {
    	String szResult = "", szTemp1, szTemp2;
        if(!Farsi.isFarsiConversionNeeded) return szInput;
        if(szInput == null) return "";

        char dataIn[] = new char[szInput.length()];
        char dataOut[] = szInput.toCharArray();

        char dataInTemp[] = new char[szInput.length()];
        dataIn = szInput.toCharArray();

        for(int i = 0; i < szInput.length(); i++) {
        	if ((dataIn[i] >= '\u0621') && (dataIn[i] <= '\u064a')
        			|| (dataIn[i] == '\u067e')
        			|| (dataIn[i] == '\u0686')
        			|| (dataIn[i] == '\u0698')
        			|| (dataIn[i] == '\u06a9')
        			|| (dataIn[i] == '\u06af')
        			|| (dataIn[i] == '\u06cc')
        			|| (dataIn[i] == '\u06c0')) {
	            int nIteration = 0;
	            for(nIteration = 0; nIteration < N_DISTINCT_CHARACTERS; nIteration++)
	            {
	            	if( arrStruc[nIteration].character == dataIn[i]) {
	            		break;
	            	}
	            }
	            boolean bJoinsFromLeft = false;
	            boolean bJoinsFromRight = false;
	            // Joining from the right means the previous character is in Set1, i.e. it connects
	            // onward; the first character never joins from the right.
	            if (i == 0) {
	                bJoinsFromRight = false;
	            } else if ( isFromTheSet1(dataIn[i-1]) ) {
	            	bJoinsFromRight = true;
	            } else {
	                bJoinsFromRight = false;
	            }
                // Joining from the left means the next character can accept a join, being in Set1
                // or Set2; the last character never does.
                if (i == szInput.length()-1) {
                    bJoinsFromLeft = false;
                } else if (isFromTheSet1(dataIn[i+1]) || isFromTheSet2(dataIn[i+1])) {
                	bJoinsFromLeft = true;
                }
                else {
                	bJoinsFromLeft = false;
                }

	            if ((nIteration < N_DISTINCT_CHARACTERS)) {
		            if( bJoinsFromRight) {
		                if( bJoinsFromLeft )
		                {
		                	//joines from both sides, middle glyph
		                    dataOut[i] = arrStruc[nIteration].midGlyph;}
		                if( (!bJoinsFromLeft)) {
		                	//joines only from the right side, end glyph
		                    dataOut[i] = arrStruc[nIteration].endGlyph; }
		            }
		            if( (!bJoinsFromRight)) {
		                    //starting glyph
		                    dataOut[i] = arrStruc[nIteration].iniGlyph;}
		                if((!bJoinsFromRight) && (!bJoinsFromLeft)) {
		                	//not joined from either side, isolated glyph
		                    dataOut[i] = arrStruc[nIteration].isoGlyph;}
		            }
	            else
	            {
	            	//character not in the glyph table
	            	dataOut[i] = dataIn[i];
	            }
        	}
        	else
        	{
        		//character not from the ranges defined, e.g. English
        		dataOut[i] = szInput.charAt(i);
        	}
        }

        // Rebuilds the string one character at a time; the result equals dataOut as a string.
        for(int i = 0; i < dataOut.length; i ++)
        {
        	szTemp1 = Character.toString(dataOut[i]);
        	szTemp2 = new String(szResult + szTemp1);
        	szResult = szTemp2;
        }

        // join lam followed by alef into the lam-alef ligatures
        szResult = szResult.replace('\u200c', ' ');
        // Ligature replacement must run after shaping, since it matches the shaped lam and alef
        // glyphs, and before reorderWords moves characters around.
        szResult = szResult.replace(szLamAndAlef,szLa);
        szResult = szResult.replace(szLamStickAndAlef,szLaStick);
        szResult = reorderWords(szResult);
        return szResult;
    }  //end proc Convert
    
    /**
     * Reverses the shaping only. Any character equal to a glyph of an arrStruc row becomes that
     * row's base letter, other characters pass through, and the order from reorderWords is not
     * undone. With conversion on, a null input throws at szInput.length().
     */
    public static final String ConvertBackToRealFarsi(String szInput)
    {
    	String szResult ="";
    	StringBuilder sb = new StringBuilder("");
        if(!Farsi.isFarsiConversionNeeded) return szInput;
        char dataOut[] = new char[szInput.length()];
        char dataIn[] = szInput.toCharArray();
        for(int i = 0; i < szInput.length(); i++) {
        boolean bFound = false;
        int nIteration = 0;
        // Scans rows in order and stops at the first match, so a glyph shared by two rows maps to
        // the earlier row's letter.
        for(nIteration = 0; nIteration < arrStruc.length; nIteration++)
        {
            if( ( (dataIn[i] == arrStruc[nIteration].midGlyph) ||
                (dataIn[i] == arrStruc[nIteration].iniGlyph) ||
                (dataIn[i] == arrStruc[nIteration].endGlyph) ||
                (dataIn[i] == arrStruc[nIteration].isoGlyph) 
                ) )
            {
                bFound = true;
                break;
            }
        }

        if (bFound) {
            sb.append(arrStruc[nIteration].character);
        } else {
            sb.append(dataIn[i]);
        }
    }

    // split the lam-alef ligatures back into lam and alef
    szResult = sb.toString();
    // The ligature characters have no table row, so they pass through the loop unchanged and are
    // split into lam and alef here.
    szResult = szResult.replace(szLa,"\u0644\u0627");
    szResult = szResult.replace(szLaStick,"\u0644\u0627");

    return szResult;
    
}  //end proc ConvertBackToRealFarsi
    
    /**
     * Groups characters into runs: a run ends when a left-to-right character follows a
     * right-to-left run or the reverse, and characters that are neither, such as spaces, stay in
     * the current run. Each finished run is put in front of the result, but the last run is
     * appended. With F and G right-to-left and e left-to-right, "F e G" gives runs "F ", "e ", "G"
     * and result "e F G".
     */
    private static final String reorderWords(String szInput)
    {
    	char[] originalText;
    	String szResult="";
    	String szTempStorage = "";
    	int nMyState = 0; //0= we are in RTL, 1= we are in LTR
    	originalText=szInput.toCharArray();
    	for (int i=0; i<originalText.length;i++) 
    	{
    		// The state starts at 0, so a leading right-to-left character just joins the first
    		// run, while a leading left-to-right one pushes the still empty run.
    		if (charIsLTR(originalText[i]) && (nMyState != 1))
    		{
    			//push current word on top
    			szResult=szTempStorage+szResult;  
    			//switch to reading English now
    			nMyState = 1;     
    			//add current character to Temp word
    			StringBuilder b1 = new StringBuilder("");
    			b1.append(originalText[i]);   	
    			szTempStorage=b1.toString();
    		}
    		else if (charIsRTL(originalText[i]) && (nMyState!=0)) 
    		{
    			//push current word on top
    			szResult=szTempStorage+szResult;
    			//switch to reading Farsi now
    			nMyState=0;
    			//Make a string from current character
    			StringBuilder b2 = new StringBuilder("");
    			b2.append(originalText[i]);
    			szTempStorage=b2.toString();
    		}	
    		else 
    		{
    			//add to Temp word
    			szTempStorage=szTempStorage+originalText[i];
    		}
    	}
    	//push the last word
    	szResult=szResult+szTempStorage;
        return szResult;	
    }
    /**
     * Returns Input with its characters in reverse order, built by appending from the last index
     * down.
     */
    private static final String MakeReverse(String Input) {
        char[] data = new char[Input.length()];
        char[] dataIn = Input.toCharArray();
        String szTemp1 = "";
        String szTemp2 = "";

        for (int i = Input.length()-1; i >= 0; i--) {        
        szTemp1 = Character.toString(dataIn[i]);
    	szTemp2 = new String(szTemp2 + szTemp1);
        }
        return szTemp2;
    }    
    /**
     * Set1 holds the 28 letters that connect to the following letter; the loop bound must match
     * the array length if letters are added.
     */
    private static final boolean isFromTheSet1(char c) {
    	boolean Farsi = false;
    	char Set1[] = new char[]{'\u062c','\u062d','\u062e','\u0647','\u0639','\u063a','\u0641','\u0642','\u062b','\u0635','\u0636','\u0637','\u0643','\u0645','\u0646','\u062a','\u0644','\u0628','\u064a','\u0633','\u0634','\u0638','\u067e','\u0686','\u06a9','\u06af','\u06cc','\u0626'};
    	for (int i=0; i<28; i++) {
    		if (c==Set1[i]) {
    			Farsi = true;
    			break;
    		}
    	}
    	return Farsi;
    }
    
    private static final boolean charIsLTR(char c) {
    	boolean EngChar = false;
    	if (  (c <= 'z') & (c >= 'A') ) EngChar = true;
    	if (Character.isDigit(c) ) EngChar = true;
    	return EngChar;
    	}
    
    private static final boolean charIsRTL(char c)
    {
    	boolean FarsiChar = false;
    	if ( c >= '\u0621') FarsiChar = true;
    	return FarsiChar;
    } 
    
    /**
     * Set2 letters accept a join from the preceding letter but never join to the next one, since
     * Convert checks them only as the following character; the loop bound must match its 14
     * entries.
     */
    private static final boolean isFromTheSet2(char c) {
    	boolean Farsi = false;
    	char Set2[] = new char[]{'\u0627','\u0623','\u0625','\u0622','\u062f','\u0630','\u0631','\u0632','\u0648','\u0624','\u0629','\u0649','\u0698','\u06c0'};
    	for (int i=0; i<14; i++)
    		if ( c==Set2[i] ) {
    			Farsi = true;
    			break;
    		}
    	return Farsi;	
    }
    /**
     * Reverses the whole string, then reverses each run of digits and '/' back so numbers keep
     * their reading order: "ab 12/3" becomes "3/21 ba", then "12/3 ba". A run must start with a
     * digit; on any exception Temp is returned, which is the reversed text once MakeReverse has
     * finished.
     */
    private static final String ArabicReverse(String Input) {
		String Temp = Input;
		String Result;
		try {
			Temp = MakeReverse(Input);
			char[] data = new char[Temp.length()];
			String d = "";
			int k = 0;
			String Temp1 = "";
			Result = "";
			char[] dataIn = Temp.toCharArray();
			while (k < Temp.length()) {
				if ((dataIn[k] >= '0') && (dataIn[k] <= '9')) {
					d = "";
					while (((dataIn[k] >= '0') && (dataIn[k] <= '9'))
							|| (dataIn[k] == '/')) {
						d = d + dataIn[k];
						k++;
						if (!(k < Temp.length()))
							break;
					}
					Temp1 = MakeReverse(d);
					Result = Result + Temp1;
				} else {
					Result = Result + dataIn[k];
					k++;
				}
			}
			return Result;
		} catch (Exception e) {
			return Temp;
		}
	}
    /**
     * One shaping-table row; constructor parameters come in the order End, Ini, Mid, Iso, which
     * the tables follow column by column.
     */
    private static final class struc {
	    public char character;
	    public char endGlyph;
	    public char iniGlyph;
	    public char midGlyph;
	    public char isoGlyph;
	    public struc(char character, char End, char Ini, char Mid, char Iso)
	    {
	        this.character = character;
	        this.endGlyph = End;
	        this.iniGlyph = Ini;
	        this.midGlyph = Mid;
	        this.isoGlyph = Iso;
	    }
	}
    /**
     * Loads TAHOMA.TTF from the assets on the first call and caches it in a static field, so later
     * calls ignore their context.
     */
    public static final Typeface GetFarsiFont(Context context)	{
        if (typeface == null) typeface=Typeface.createFromAsset(context.getAssets(), "TAHOMA.TTF");
        return typeface;
    }

}
