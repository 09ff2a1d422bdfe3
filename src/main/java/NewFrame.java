/*
 * Runs a full-screen Swing subtraction exercise with two screens: a choice screen where the player
 * ticks which first numbers (2 to 10) may appear, and a play scene that shows one subtraction a -
 * b at a time above a number line, with answer buttons and a ball that can animate counting back
 * or counting up. Every position comes from a 1366x768 design scaled by xpixel and ypixel, and
 * shared scratch fields (xpos, ypos, xwidth, yheight, xIconWidth, yIconHeight) carry each scaled
 * result to the line that uses it. A round flows from imagesrun through thenumbersOfDiff to the
 * writeaddition thread, then to an answer button or a helper thread, and ends in ending or
 * wronganswer. The wait flag blocks input while one of these threads plays sounds. Tries and
 * successes per subtraction live in a per-user text file, one "tries,successes" line each, and
 * weight the random choice toward weak or rarely tried subtractions.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * The frame is its own ActionListener for every button; clicks on labels go through
 * theMouseListener, and timed sequences run in the Runnable inner classes on their own threads so
 * the handler returns at once.
 */
class NewFrame extends JFrame implements ActionListener
{
	public static final String APP_ID = "Dafero2";
	
	/**
	 * Owns reading and writing of the history file; it fills and reads this frame's tries and
	 * successes arrays directly instead of returning values.
	 */
	public final HistoryData history = new HistoryData();
	
	/**
	 * These six launch parameters are read from system properties in the constructor and passed
	 * back unchanged to AppLauncher when the window closes or exit is pressed.
	 */
	private final int level;
	private final int case1;
	private final int page;
	private final int choice;
	private final int fromwhereLoader;
	private final int userId;
	/**
	 * Relative history path per user, e.g. usr=7 gives DData2/history7.txt; HistoryData prefixes
	 * it with Files/ before resolving it through DataPaths.
	 */
	String filenameSt;
	
	private Formatter output;
	
	/**
	 * Click counter raised by the mouse listener and reset to 0 at the start of each round in
	 * imagesrun.
	 */
	int counter;

   // GUI components
	
	float xpixel;
	/**
	 * Horizontal (xpixel) and vertical (ypixel) scale factors from the 1366x768 design to the
	 * frame, set by adjustscreen; every design coordinate here is multiplied by one of them and
	 * truncated to int.
	 */
	float ypixel;
	
	int fontSize;
	/**
	 * Outputs of findtheposition; each call overwrites them, so a caller must pass them to
	 * setBounds before the next call.
	 */
	int xpos;
	int ypos;
	int xwidth;
	int yheight;
	/**
	 * Outputs of findIconsizes, read right after each call when an image is scaled; the order of
	 * findIconsizes calls and image loads in the constructor decides every icon's size.
	 */
	int xIconWidth;
	int yIconHeight;
	int xcounter;
	int xcounterinitial;
	int ycounter;
	int ycounterinitial;
	int counterwidth;
	int counterheight;
	int Hcounterwidth;
	int Hcounterheight;
	int xpinakas;
	int ypinakas;
	int pinakaswidth;
	int pinakasheight;
	int xpainting;
	int ypainting;
	int paintingwidth;
	int paintingheight;

	public void readHistoryFile()
	{
		history.readhistoryfile();
	}

	public void writeHistoryFile(int lastnum)
	{
		history.writehistoryfile(lastnum);
	}

	/**
	 * Left edges of the eleven number-line slots 0..10; the empty slot, the numeral and the circle
	 * for position i all derive from the same x.
	 */
	int[] xnumberforline=new int[11];
	int ynumberforline;
	int numberforlinewidth;
	int numberforlineheight;
	int xnumberline;
	int ynumberline;
	int numberlinewidth;
	int numberlineheight;
	/**
	 * Circle x for slot i, 17 design pixels right of the slot's left edge.
	 */
	int[] xofcircle=new int[11];
	int yofcircle;
	int circlewidth;
	int circleheight;
	int xtable1;	
	int ytable1;	
	int tablewidth;
	int tableheight;	
	int xtable2;
	int ytable2;
	int xflowers1;	
	int yflowers1;	
	int flowers1width;
	int flowers1height;	
	int xflowers2;
	int yflowers2;
	int flowers2width;
	int flowers2height;	
	int xball;
	int yball;
	int xballinitial;
	int yballinitial;
	int ballwidth;
	int ballheight;
	int previousnum1;
	int previousnum2;
	int screenW;
	int screenH;
	float ratio;

	/**
	 * Per-subtraction counters indexed 1..45 by the numbering in sirainfile; index 0 is not used.
	 * They mirror the history file and are refilled from it by readhistoryfile.
	 */
	int[] tries=new int[46];
	int[] successes=new int[46];
	
	int[] xemptynumberline=new int[11];
	int yemptynumberline;
	int emptynumberlinewidth;
	int emptynumberlineheight;
	int buttonstep;
	
	int number1ofDiff;
	int number2ofDiff;
    int theDiff;
    /**
     * Maps a subtraction i - j (10 >= i > j >= 1) to its number 1..45; num1ofDiff, num2ofDiff and
     * DiffofNumbers are the reverse lookups from that number.
     */
    int[][] sirainfile=new int[11][11];
    int[] num1ofDiff=new int[46];
    int[] num2ofDiff=new int[46];
    int[] DiffofNumbers=new int[46];
    /**
     * Success ratio per subtraction, with 2 as a marker for "no tries yet"; rebuilt in
     * thenumbersOfDiff.
     */
    float[] probabilitycorrect=new float[46];
    /**
     * Weighted lottery table: entries 1..s1 each hold a subtraction number, one entry per unit of
     * weight; a weight is at most 22, so 45 subtractions need at most 990 slots.
     */
    int[] siratochoice=new int[1000];
	int xnum1Label;			
	int xnum2Label;
	int xanswerLabel;
	int xminusLabel;
	int xequalLabel;
	int ynumLabel;
	int yminusLabel;
	int numLabelwidth;
	int numLabelheight;
	int minusLabelwidth;
	int minusLabelheight;
	
	int xdifferencePanel;			
	int ydifferencePanel;
	int differencePanelwidth;
	int differencePanelheight;
	
	int xarcLabel;			
	int yarcLabel;
	/**
	 * Scaled size of an arc spanning n slots (n = 1..10) for the animated arcs; arcIconwidth and
	 * arcIconheight hold the same values for arcs drawn by clicking circles.
	 */
	int[] arcLabelwidth=new int[11];
	int[] arcLabelheight=new int[11];
	
	/**
	 * Count of first numbers currently ticked on the choice screen; thenumbersOfDiff uses it to
	 * spot the case where only 2 is ticked.
	 */
	int allselectednumbers;
	/**
	 * Index of the circle where the next clicked arc starts, or -1 when no start circle is chosen.
	 */
	int beginofnewarc;
	int endofnewarc;
	int lengthofnewarc;
	int[] arcIconwidth=new int[11];
	int[] arcIconheight=new int[11];
	/**
	 * Slots in use in arcLabel[1..20] and backarcLabel[1..20]; the next arc takes slot count + 1,
	 * and both counts go back to 0 whenever all arcs are hidden.
	 */
	int arcLabelsused;
	int backarcLabelsused;
	/**
	 * Helper picked with the two radio circles: 1 counts back from the first number, 2 counts up
	 * from the second; newmethod holds the method actually started on a ball click.
	 */
	int themethod ;
	int newmethod;
	int counterofinstructions;
	int theinstruction;
	int Level;
	/**
	 * 1 while the choice screen shows, 2 after play is pressed; windowClosing makes the same exit
	 * call for both values.
	 */
	int fromwhere;
	
	// GUI
	JButton playb;
	JButton exitb;
	JButton homeb;
	JButton instructions1b;
	JButton instructions2b;
	JButton instructions3b;
	JButton instructions4b;
	JButton instructions5b;
	JButton cancelarcsb;
	JButton teacherb;
	JButton[] button;
	JButton historyb;
	JButton newhistoryb;
	
	Icon[] IconY;
	Icon[] IconG;
	Icon[] Icon2G;
	Icon[] IconR;
	Icon[] IconNum;
	Icon[] IconDiffG;
	Icon IconCircleY;
	Icon IconCircleG;
	
	Icon[] arcIcon;
	Icon[] backarcIcon;

	ImageIcon blueIcon;
	ImageIcon lightblueIcon;
	ImageIcon buttonarcIcon;
	ImageIcon byeIcon;
	ImageIcon playIcon;
	ImageIcon homeIcon;
	ImageIcon instructionsIcon;
	ImageIcon instructionsIcon1;
	ImageIcon counterIcon;
	ImageIcon counter1Icon;
	ImageIcon counter2Icon;
	ImageIcon pinakasIcon;
	ImageIcon paintingIcon;
	ImageIcon accept1Icon;
	ImageIcon accept2Icon;
	ImageIcon tofrontIcon;
	ImageIcon tobackIcon;
	ImageIcon numberlineIcon;
	ImageIcon emptynumberlineIcon;
	ImageIcon tableIcon;
	ImageIcon flowers1Icon;
	ImageIcon flowers2Icon;
	ImageIcon ballWIcon;
	ImageIcon ballRIcon;
	ImageIcon iconNull;
	ImageIcon iconCircle;
	ImageIcon equalIcon;
	ImageIcon minusIcon;
	ImageIcon plusIcon;
	ImageIcon answerIcon;
	ImageIcon numbernullIcon;
	ImageIcon circleWIcon;
	ImageIcon circledotIcon;
	ImageIcon teacherIcon;
	ImageIcon speakingIcon;
	ImageIcon notspeakingIcon;
	
	ImageIcon buttonsLabelIcon;

	JLabel countNumberLabel;
	JLabel explainLabel;
	JPanel explainPanel;
	JLabel choice1Label;
	JLabel choice2Label;
	JLabel text1Label;
	JLabel text2Label;
	JLabel text3Label;
	JLabel counterLabel;
	JLabel pinakasLabel;
	JLabel paintingLabel;
	JLabel numberlineLabel;
	JLabel ballLabel;
	JLabel table1Label;
	JLabel table2Label;
	JLabel flowers1Label;
	JLabel flowers2Label;
	JLabel[] numberforlineLabel;
	JLabel[] textnumberforlineLabel;
	JLabel[] emptynumberlineLabel;
	JLabel[] numbersLabel;
	JLabel[] numberLabel;
	JLabel[] numsuccessLabel;
	JLabel[] choicenumLabel;
	JLabel[] acceptchoicenumLabel;
	JLabel[] circleLabel;
	JLabel num1OfDiffLabel;
	JLabel minusOfDiffLabel;
	JLabel num2OfDiffLabel;
	JLabel equalOfDiffLabel;
	JLabel bnum1OfDiffLabel;
	JLabel bplusOfDiffLabel;
	JLabel bnum2OfDiffLabel;
	JLabel bequalOfDiffLabel;
	JLabel answerOfDiffLabel;
	JLabel banswerOfDiffLabel;
	JLabel explain2Label;
	JLabel[] diffchoiceLabel;
	
	JLabel[] arcLabel;
	JLabel[] backarcLabel;
	
	JLabel tofrontLabel;
	JLabel tobackLabel;
	JLabel accepttofrontLabel;
	JLabel accepttobackLabel;
	JLabel speakingLabel;
	JLabel notspeakingLabel;
	JLabel circle1Label;
	JLabel circle2Label;

	JPanel choice1Panel;
	JPanel choice2Panel;
	JPanel textPanel;
	JPanel countNumberPanel;
	JPanel[] numberPanel;
	JPanel[] numbersPanel;
	JPanel[] successPanel;
	JPanel[] triesPanel;
	JPanel[] numsuccessPanel;
	JPanel backgroundPanel;
	JPanel historyPanel;
	JPanel differencePanel;
	JPanel additionPanel;
	JPanel explain2Panel;
	JPanel[] diffchoicePanel;

	JLabel buttonsPanelLabel;
	JLabel wallPanelLabel;
	JLabel floorPanelLabel;
	
	/**
	 * Set once the ball or teacher helper runs in a round; a correct answer given after help is
	 * not recorded in the history.
	 */
	boolean hastakenhelp;
	boolean mouseisdragged;
	/**
	 * Both are set true at the start of each round; a correct answer clears both so the ball and
	 * circles stop reacting, and a wrong answer clears only circlecanbeclicked.
	 */
	boolean ballcanbeclicked;
	boolean circleisclicked;
	boolean circlecanbeclicked;
	boolean answerisgiven;
	/**
	 * Which first numbers 2..10 are ticked on the choice screen; indices 0 and 1 stay false.
	 */
	boolean[] sellectednum=new boolean[11];
	/**
	 * True until the spoken prompt after the problem has played once with sound on; later rounds
	 * only pause.
	 */
	boolean firsttime;
	boolean iswritteninfile;
	/**
	 * Busy flag: true while a thread plays a sequence, and the buttons, ball and circles ignore
	 * clicks while it is set. The thread running the sequence clears it at its end.
	 */
	boolean wait;
	
	/**
	 * Sound toggle from the two radio circles; when false most sequences swap each clip for a
	 * shorter pause, though ending and some ball steps play their clips anyway.
	 */
	boolean withsound;
	/**
	 * True when help came from the teacher button; ballcount2 then plays a spoken explanation of
	 * the choice before animating.
	 */
	boolean fromteacher;
	
	/**
	 * Scanner over the history file shared by HistoryData's read methods; null when the file could
	 * not be opened.
	 */
	Scanner input;
		
		/**
		 * Builds every component once and keeps them all added for the frame's life; screens
		 * switch by moving components on or off-screen with setBounds, never by adding or removing
		 * them.
		 */
		public NewFrame()
		{
		super();
		// A missing property gives 0; a present one must parse as an int or construction fails
		// with NumberFormatException.
		level = Integer.parseInt(System.getProperty("lvl", "0"));
		case1 = Integer.parseInt(System.getProperty("case", "0"));
		page = Integer.parseInt(System.getProperty("page", "0"));
		choice = Integer.parseInt(System.getProperty("choice", "0"));
		fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
		userId = Integer.parseInt(System.getProperty("usr", "0"));
		filenameSt="DData2/history"+Integer.toString(userId)+".txt";
		fromwhere=1;
		// Closing is handled by hand so the window's close box goes back through AppLauncher like
		// the exit button; any exception from that call is caught and ignored.
		super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		super.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		switch (fromwhere)
		{
		case 1:
		try
		{
		AppLauncher.returnToEnLoaderAndExit(Dafero2.class, level, case1, page, choice,fromwhereLoader,userId );
		}
		catch( Exception exception )
		{
		}
		break;
		case 2:
		try
		{
		AppLauncher.returnToEnLoaderAndExit(Dafero2.class, level, case1, page, choice,fromwhereLoader,userId );
		}
		catch( Exception exception )
		{
		}
		break;
		
		};
		}});
		
		// 0 means there is no earlier subtraction, so the first pick has nothing to avoid.
		previousnum1=0;
		previousnum2=0;
		 	
		ratio=0.56222546f;
		
		// adjustscreen has to run before any of the scaling below, since every position depends on
		// xpixel and ypixel.
		adjustscreen();
		
		xpinakas=(int)(200*xpixel);
		ypinakas=(int)(50*ypixel);
		pinakaswidth=(int)(860*xpixel);
		pinakasheight=(int)(283*ypixel);
		
		xpainting=(int)(1080*xpixel);
		ypainting=(int)(100*ypixel);
		paintingwidth=(int)(236*xpixel);
		paintingheight=(int)(171*ypixel);
		
		xnumberline=(int)(240*xpixel);
		ynumberline=(int)(90*ypixel);
		numberlinewidth=(int)(780*xpixel);
		numberlineheight=(int)(120*ypixel);
			 // Slot i sits at 242 + 72*i design pixels, e.g. slot 3 at 458; the 72-pixel step
			 // matches the per-unit arc width used for hops and arcs.
			 for (int i=0;i<11;i++)
			{
                xemptynumberline[i]=(int)((242+i*72)*xpixel);
                xnumberforline[i]=xemptynumberline[i];
                xofcircle[i]=xemptynumberline[i]+(int)(17*xpixel);
            }
        ynumberforline=(int)(144*ypixel);
        yemptynumberline=(int)(105*ypixel);
        // Circles sit 14 design pixels above the top of the empty slots.
        yofcircle=yemptynumberline-(int)(14*ypixel);
        
        	// Both circle dimensions use xpixel, so the circle stays round when the two scales
        	// differ.
        	circlewidth=(int)(20*xpixel);
		circleheight=(int)(20*xpixel);
		
		xballinitial=(int)(130*xpixel);
		yballinitial=(int)(60*ypixel);
		ballwidth=(int)(45*xpixel);
		ballheight=(int)(45*ypixel);
        
		xtable1=(int)(100*xpixel);
		ytable1=(int)(450*ypixel);
		xtable2=(int)(950*xpixel);
		ytable2=(int)(450*ypixel);
		tablewidth=(int)(250*xpixel);
		tableheight=(int)(250*ypixel);
		
		xflowers1=(int)(155*xpixel);
		yflowers1=(int)(330*ypixel);
		flowers1width=(int)(150*xpixel);
		flowers1height=(int)(177*ypixel);
		xflowers2=(int)(970*xpixel);
		yflowers2=(int)(330*ypixel);
		flowers2width=(int)(193*xpixel);
		flowers2height=(int)(177*ypixel);
		
		numberforlinewidth=(int)(54*xpixel);
		numberforlineheight=(int)(40*ypixel);
		emptynumberlinewidth=numberforlinewidth;
		// Empty slot images are twice as tall as a numeral.
		emptynumberlineheight=2*numberforlineheight;
	
		xnum1Label=(int)(470*xpixel);			
		xnum2Label=(int)(605*xpixel);
		xanswerLabel=(int)(740*xpixel);
		xminusLabel=(int)(540*xpixel);
		xequalLabel=(int)(675*xpixel);
		ynumLabel=(int)(240*ypixel);
		yminusLabel=(int)(245*ypixel);
		numLabelwidth=(int)(60*xpixel);
		numLabelheight=(int)(50*ypixel);
		minusLabelwidth=(int)(50*xpixel);
		minusLabelheight=(int)(40*ypixel);
	
		xdifferencePanel=(int)(450*xpixel);			
		ydifferencePanel=(int)(230*ypixel);
		differencePanelwidth=(int)(370*xpixel);
		differencePanelheight=(int)(70*ypixel);
    	
		// number every subtraction i-j (1 <= j < i <= 10) from 1 to 45
		int s=1;
		// Numbering runs through the first numbers in order: 2-1 is 1, 3-1 and 3-2 are 2 and 3,
		// 5-2 is 8, and 10-9 ends at 45.
		for (int i=2;i<11;i++)
	    {
	    	for (int j=1;j<i;j++)
	    	{
	    		sirainfile[i][j]=s;
                num1ofDiff[s]=i;
                num2ofDiff[s]=j;
                DiffofNumbers[s]=i-j;
                s=s+1;
            }
        }
		

		// The null layout below means every component needs explicit bounds; the screen methods
		// set them later.
		setVisible(true);
		setSize(screenW,screenH);
		setLayout(null);
		
//===== pictures	in order to find the correct sizes	
		findIconsizes(1400,800);
	    // Each image is read from Files/Pic and scaled once to the size that the preceding
	    // findIconsizes call left behind, so moving a load across a findIconsizes call changes its
	    // size.
	    blueIcon=new ImageIcon( new ImageIcon("Files/Pic/blue.gif").getImage().getScaledInstance(xIconWidth ,yIconHeight, Image.SCALE_SMOOTH));
	    lightblueIcon=new ImageIcon( new ImageIcon("Files/Pic/lightblue.gif").getImage().getScaledInstance(xIconWidth ,yIconHeight, Image.SCALE_SMOOTH));
	    
	    
	    findIconsizes(700,80);
		buttonsLabelIcon=new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(xIconWidth ,yIconHeight, Image.SCALE_SMOOTH));
	    
	    pinakasIcon=new ImageIcon( new ImageIcon("Files/Pic/pinakas.gif").getImage().getScaledInstance(pinakaswidth ,pinakasheight, Image.SCALE_SMOOTH));
	   
		paintingIcon=new ImageIcon( new ImageIcon("Files/Pic/painting2.gif").getImage().getScaledInstance(paintingwidth ,paintingheight, Image.SCALE_SMOOTH));
	    
	    numberlineIcon=new ImageIcon( new ImageIcon("Files/Pic/numberline.gif").getImage().getScaledInstance(numberlinewidth,numberlineheight, Image.SCALE_SMOOTH));
	    
	    emptynumberlineIcon=new ImageIcon( new ImageIcon("Files/Pic/emptynumber.gif").getImage().getScaledInstance(emptynumberlinewidth,emptynumberlineheight,Image.SCALE_SMOOTH));
	    
	    ballWIcon=new ImageIcon( new ImageIcon("Files/Pic/ballRW.gif").getImage().getScaledInstance(ballwidth ,ballheight, Image.SCALE_SMOOTH));
	    ballRIcon=new ImageIcon( new ImageIcon("Files/Pic/ballRR.gif").getImage().getScaledInstance(ballwidth ,ballheight, Image.SCALE_SMOOTH));
	
	    tableIcon=new ImageIcon( new ImageIcon("Files/Pic/table.gif").getImage().getScaledInstance(tablewidth ,tableheight, Image.SCALE_SMOOTH));
	
		flowers1Icon=new ImageIcon( new ImageIcon("Files/Pic/flowers1.gif").getImage().getScaledInstance(flowers1width,flowers1height, Image.SCALE_SMOOTH));
	    
	    flowers2Icon=new ImageIcon( new ImageIcon("Files/Pic/flowers2.gif").getImage().getScaledInstance(flowers2width,flowers2height,Image.SCALE_SMOOTH));

	    findIconsizes(65,55);
	    byeIcon=new ImageIcon( new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth ,yIconHeight, Image.SCALE_SMOOTH));
	    
	    playIcon=new ImageIcon( new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(xIconWidth ,yIconHeight, Image.SCALE_SMOOTH));
	   
	    homeIcon=new ImageIcon( new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(xIconWidth ,yIconHeight, Image.SCALE_SMOOTH));
	   
	    instructionsIcon1=new ImageIcon( new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    findIconsizes(50,40);
	    instructionsIcon=new ImageIcon( new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    buttonarcIcon=new ImageIcon( new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    teacherIcon=new ImageIcon( new ImageIcon("Files/Pic/teacherb.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    findIconsizes(100,43);
	    counterIcon=new ImageIcon( new ImageIcon("Files/Pic/pencil.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    findIconsizes(43,100);
		counter1Icon=new ImageIcon( new ImageIcon("Files/Pic/pencil1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		counter2Icon=new ImageIcon( new ImageIcon("Files/Pic/pencil2.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	
	    findIconsizes(30,30);
		accept1Icon=new ImageIcon( new ImageIcon("Files/Pic/tickoff.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    accept2Icon=new ImageIcon( new ImageIcon("Files/Pic/tick.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	    
	    findIconsizes(40,40);
		tofrontIcon=new ImageIcon( new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	   
	    tobackIcon=new ImageIcon( new ImageIcon("Files/Pic/minus.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	  
		numbernullIcon=new ImageIcon( new ImageIcon("Files/Pic/numbernull.gif").getImage().getScaledInstance(numberforlinewidth,numberforlineheight, Image.SCALE_SMOOTH));
		
		findIconsizes(30,30);
		circleWIcon=new ImageIcon( new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		circledotIcon=new ImageIcon( new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		findIconsizes(50,50);
		speakingIcon=new ImageIcon( new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		notspeakingIcon=new ImageIcon( new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		// Digit icon arrays indexed by the digit 0..10, each a copy in a different colour file or
		// size: IconY, IconG and IconR give the answer-button states, Icon2G the choice list and
		// step counter, and IconDiffG the numbers in the shown subtraction.
		IconY=new Icon[11];
		IconG=new Icon[11];
		Icon2G=new Icon[11];
		IconR=new Icon[11];
		IconDiffG=new Icon[11];
		IconNum=new Icon[11];
		int n;
		String digit;
		for (n=0;n<11;n++)
		{
			digit=Integer.toString(n);
			findIconsizes(90,70);
			IconY[n]=new ImageIcon( new ImageIcon("Files/Pic/numberY"+digit+".gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		    
		    String greenfile="Files/Pic/numberG"+digit+".gif";
			IconG[n]=new ImageIcon( new ImageIcon(greenfile).getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		    
		    findIconsizes(60,47);
			Icon2G[n]=new ImageIcon( new ImageIcon(greenfile).getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		    findIconsizes(90,70);
			IconR[n]=new ImageIcon( new ImageIcon("Files/Pic/numberR"+digit+".gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		    findIconsizes(40,40);
			IconNum[n]=new ImageIcon( new ImageIcon("Files/Pic/num"+digit+".gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		 
		    findIconsizes(60,50);
			IconDiffG[n]=new ImageIcon( new ImageIcon(greenfile).getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		}
		findIconsizes(50,40);
		minusIcon=new ImageIcon( new ImageIcon("Files/Pic/minus.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		plusIcon=new ImageIcon( new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		equalIcon=new ImageIcon( new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
		
		findIconsizes(60,50);
		answerIcon=new ImageIcon( new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
	

		IconCircleY=new ImageIcon( new ImageIcon("Files/Pic/circleY.gif").getImage().getScaledInstance(circlewidth,circleheight, Image.SCALE_SMOOTH));
		IconCircleG=new ImageIcon( new ImageIcon("Files/Pic/circleG.gif").getImage().getScaledInstance(circlewidth,circleheight, Image.SCALE_SMOOTH));
		arcIcon=new Icon[11];
		backarcIcon=new Icon[11];
		xarcLabel=(int)(270*xpixel);			
		yarcLabel=(int)(110*ypixel);
		
		for (n=1;n<11;n++)
		{
			// Arc n spans n slots: 72*n design pixels wide and (int)(19 + 4.75*n) high, e.g. n = 4
			// gives 288 x 38, so longer arcs are also taller.
			findIconsizes(72*n,(int)(19+19*n*0.25));
			arcLabelwidth[n]=xIconWidth;
			arcLabelheight[n]=yIconHeight;
		}
		for (n=1;n<11;n++)
		{
			findIconsizes(72*n,(int)(19+19*n*0.25));
			arcIcon[n]=new ImageIcon( new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
			backarcIcon[n]=new ImageIcon( new ImageIcon("Files/Pic/thebackarc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight, Image.SCALE_SMOOTH));
			arcIconwidth[n]=xIconWidth;
			arcIconheight[n]=yIconHeight;
		}

		// Twenty slots for each arc kind, indices 1..20; index 0 stays null.
		arcLabel= new JLabel[21];
		backarcLabel= new JLabel[21];
		for (n=1;n<21;n++)
		{
			arcLabel[n]= new JLabel(arcIcon[1]);	
			backarcLabel[n]= new JLabel(backarcIcon[1]);
		}

//===== Buttons		
		
		choicenumLabel=new JLabel[11];
		acceptchoicenumLabel=new JLabel[11];
		playb = new JButton(playIcon);
		exitb = new JButton(byeIcon);
		homeb = new JButton(homeIcon);
		teacherb = new JButton(teacherIcon);
		instructions1b = new JButton(instructionsIcon);
		instructions2b = new JButton(instructionsIcon);
		instructions3b = new JButton(instructionsIcon);
		instructions4b = new JButton(instructionsIcon);
		instructions5b = new JButton(instructionsIcon1);
		cancelarcsb = new JButton(buttonarcIcon);
		button=new JButton[11];
		
		
		int fontSize=(int)(18*xpixel);
		historyb = new JButton("HISTORY");
		historyb.setFont(new Font("Serif", Font.PLAIN, fontSize));
		historyb.setForeground(Color.blue);	
	    historyb.addActionListener(this);
		newhistoryb = new JButton("CLEAR HISTORY");
		newhistoryb.setFont(new Font("Serif", Font.PLAIN, fontSize));
		newhistoryb.addActionListener(this);
		newhistoryb.setForeground(Color.blue);	
		
		// Button i answers the difference i.
		for (int i=1;i<11;i++)
		{
			button[i] = new JButton(IconY[i]);
		}
		for (int i=1;i<11;i++)
		{
			acceptchoicenumLabel[i] = new JLabel(accept1Icon);
			choicenumLabel[i] = new JLabel(Icon2G[i]);
		}
		
		// Box behind the three-line text message; it is only placed on screen by
		// displayTextMessage.
		textPanel =new JPanel();
		
		textPanel.setSize((int)(260*xpixel),(int)(90*ypixel));	
		textPanel.setBackground(Color.yellow);	
		
		
		text1Label = new JLabel();
		text2Label = new JLabel();
		text3Label = new JLabel();
		
		
		fontSize=(int)(18*xpixel);
		
		explain2Label = new JLabel("CHOOSE FIRST NUMBER");
		explain2Label.setFont(new Font("Serif", Font.BOLD, fontSize));
		explain2Label.setForeground(Color.blue);
		// History rows indexed 1..45 like the counters: the "a - b" label, the "successes / tries"
		// text and two bars per row.
		numbersPanel=new JPanel[46];
		numbersLabel=new JLabel[46];
		numsuccessPanel=new JPanel[46];
		numsuccessLabel=new JLabel[46];
		successPanel=new JPanel[46];
		triesPanel=new JPanel[46];
		explain2Panel = new JPanel();
		explain2Panel.setSize((int)(280*xpixel),(int)(30*ypixel));	
		diffchoiceLabel=new JLabel[6];
		
		String a;
		fontSize=(int)(25*xpixel);
		diffchoicePanel=new JPanel[6];
		explain2Panel.setBackground(Color.pink);		
		// The five group labels name ranges of first numbers, and their order must match the
		// groups tested in displayHistory: 1 is 2-5, 2 is 6-7, then 8, 9 and 10.
		for (int i=1;i<6;i++)
		{	
			diffchoicePanel[i]=new JPanel();
			
			diffchoicePanel[i].setSize((int)(60*xpixel),(int)(40*ypixel));	
			a="2 - 5";
			if (i==2)
			{
				a="6 - 7";
			}
			if (i==3)
			{
				a="8";
			}
			if (i==4)
			{
				a="9";
			}
			if (i==5)
			{
				a="10";
			}
			diffchoiceLabel[i]=new JLabel(a);
			diffchoiceLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
			diffchoiceLabel[i].setHorizontalAlignment(JLabel.CENTER);
			diffchoiceLabel[i].setVerticalAlignment(JLabel.CENTER);
			diffchoicePanel[i].setBackground(null);
		}
		
		fontSize=(int)(26*xpixel);
        
		// Each row label reads "a - b" from the reverse lookups, e.g. row 8 reads "5 - 2".
		for (int i=1;i<46;i++)
		{	
			numbersPanel[i]=new JPanel();
			numbersPanel[i].setSize((int)(100*xpixel),(int)(40*ypixel));
			a=Integer.toString(num1ofDiff[i])+" - "+Integer.toString(num2ofDiff[i]);
				numbersLabel[i]=new JLabel(a);
				numbersLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
				numbersLabel[i].setHorizontalAlignment(JLabel.CENTER);
				numbersLabel[i].setVerticalAlignment(JLabel.CENTER);
				numbersPanel[i].setBackground(Color.yellow);
				numsuccessPanel[i]=new JPanel();
				numsuccessPanel[i].setSize((int)(150*xpixel),(int)(40*ypixel));	
				numsuccessLabel[i]=new JLabel();
				numsuccessPanel[i].setBackground(Color.yellow);
				successPanel[i]=new JPanel();
				triesPanel[i]=new JPanel();
				triesPanel[i].setSize((int)(350*xpixel),(int)(40*ypixel));
				successPanel[i].setSize((int)(350*xpixel),(int)(40*ypixel));	
				successPanel[i].setBackground(Color.green);	
				triesPanel[i].setBackground(Color.yellow);	
			
		}
		
		numberPanel=new JPanel[11];
		numberLabel =new JLabel[11];
	    numberforlineLabel=new JLabel[11];
	    textnumberforlineLabel=new JLabel[11];
	    emptynumberlineLabel=new JLabel[11];
	    circleLabel=new JLabel[11];
		// numberLabel[i] shows the digit i and is used by the helpers as the step counter.
		for (int i=0;i<11;i++)
		{
	    numberPanel[i]=new JPanel();
	    numberPanel[i].setSize((int)(50*xpixel),(int)(50*ypixel));
		numberLabel[i] = new JLabel(Icon2G[i]);
		numberPanel[i].setBackground(Color.yellow);	
		numberforlineLabel[i] = new JLabel(numbernullIcon);
		fontSize=(int)(30*xpixel);
		textnumberforlineLabel[i] = new JLabel();
		textnumberforlineLabel[i].setForeground (Color.blue);
		textnumberforlineLabel[i].setHorizontalAlignment(JLabel.CENTER);
		textnumberforlineLabel[i].setVerticalAlignment(JLabel.CENTER);
		textnumberforlineLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
		emptynumberlineLabel[i] = new JLabel(emptynumberlineIcon);
		circleLabel[i]=new JLabel (IconCircleY);
		}
		pinakasLabel=new JLabel(pinakasIcon);
		paintingLabel=new JLabel(paintingIcon);
		numberlineLabel=new JLabel(numberlineIcon);
		
		ballLabel=new JLabel(ballWIcon);
		accepttofrontLabel=new JLabel();
		accepttobackLabel=new JLabel();
		tofrontLabel=new JLabel(tofrontIcon);
		tobackLabel =new JLabel(tobackIcon);
		table1Label=new JLabel(tableIcon);
		table2Label=new JLabel(tableIcon);
		flowers1Label=new JLabel(flowers1Icon);
		flowers2Label=new JLabel(flowers2Icon);
	
		backgroundPanel =new JPanel();
		historyPanel =new JPanel();
		
		
		choice1Panel =new JPanel();
		choice2Panel =new JPanel();
		choice1Label = new JLabel();
		choice2Label =new JLabel();
		choice1Panel.setBackground(Color.pink);	
		choice2Panel.setBackground(Color.pink);	
		
		wallPanelLabel=new JLabel(lightblueIcon);
		floorPanelLabel=new JLabel(blueIcon);
		
		counterLabel=new JLabel(counterIcon);
		
		countNumberPanel=new JPanel();
		countNumberLabel = new JLabel();
		countNumberPanel.setBackground(Color.green);	
		
		explainPanel=new JPanel();
		explainPanel.setSize((int)(150*xpixel),(int)(30*ypixel));
		fontSize=(int)(15*xpixel);
		explainLabel= new JLabel("SUCC. / TRIES");
		explainLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
		explainLabel.setForeground(Color.blue);
		fontSize=(int)(18*xpixel);
		speakingLabel=new JLabel(speakingIcon);
		notspeakingLabel=new JLabel(notspeakingIcon);
		circle2Label=new JLabel(circleWIcon);
		// Sound starts on; the first radio circle is given the dotted icon to match.
		withsound=true;
		circle1Label=new JLabel(circledotIcon);
		differencePanel=new JPanel();
		differencePanel.setSize((int)(500*xpixel),(int)(100*ypixel));
		differencePanel.setBackground(Color.magenta);	
		additionPanel=new JPanel();
		additionPanel.setSize((int)(500*xpixel),(int)(100*ypixel));
		additionPanel.setBackground(Color.magenta);	
		num1OfDiffLabel=new JLabel();
		num2OfDiffLabel=new JLabel();
		minusOfDiffLabel=new JLabel();
		equalOfDiffLabel=new JLabel();
		answerOfDiffLabel=new JLabel();
		banswerOfDiffLabel=new JLabel();
		minusOfDiffLabel.setIcon(minusIcon);
		equalOfDiffLabel.setIcon(equalIcon);
		answerOfDiffLabel.setIcon(answerIcon);
		
		bnum1OfDiffLabel=new JLabel();
		bnum2OfDiffLabel=new JLabel();
		bplusOfDiffLabel=new JLabel();
		bequalOfDiffLabel=new JLabel();
		bplusOfDiffLabel.setIcon(plusIcon);
		bequalOfDiffLabel.setIcon(equalIcon);

//===== BUTTONS	

		buttonsPanelLabel=new JLabel(buttonsLabelIcon);
		// With a null layout Swing paints the earliest-added component on top, so controls and
		// labels are added first and the wall and floor images last; reordering these calls
		// changes what covers what.
		add(playb);
		playb.addActionListener(this);	
		add(exitb);
		exitb.addActionListener(this);
		add(homeb);
		homeb.addActionListener(this);
		add(teacherb);
		teacherb.addActionListener(this);
		add(instructions1b);
		instructions1b.addActionListener(this);
		add(instructions2b);
		instructions2b.addActionListener(this);
		add(instructions3b);
		instructions3b.addActionListener(this);
		add(instructions4b);
		instructions4b.addActionListener(this);
		add(instructions5b);
		instructions5b.addActionListener(this);
		add(cancelarcsb);
		cancelarcsb.addActionListener(this);
		
		choice1Panel.add(choice1Label);
		choice2Panel.add(choice2Label);
		add(choice1Panel);
		add(choice2Panel);
		add(speakingLabel);
		add(notspeakingLabel);
		add(circle1Label);
		// theMouseListener has no state of its own, so each component can get a fresh instance.
		circle1Label.addMouseListener(new theMouseListener());
		add(circle2Label);
		circle2Label.addMouseListener(new theMouseListener());
		
		for (int i=1;i<21;i++){
			add(arcLabel[i]);
			add(backarcLabel[i]);
		}
		for (int i=0;i<11;i++)
		{
		add (numberLabel[i]);
		add(textnumberforlineLabel[i]);
		add (numberforlineLabel[i]);
		}
		add(text1Label);
		add(text2Label);
		add(text3Label);
		add(textPanel);
		add(counterLabel);
		counterLabel.addMouseMotionListener(new theMouseListener());
		add(num1OfDiffLabel);
		add(num2OfDiffLabel);
		add(minusOfDiffLabel);
		add(equalOfDiffLabel);
		add(banswerOfDiffLabel);
		add(answerOfDiffLabel);
		add(bnum1OfDiffLabel);
		add(bnum2OfDiffLabel);
		add(bplusOfDiffLabel);
		add(bequalOfDiffLabel);
		// Each label is added before its panel so the text paints over the panel's colour, and
		// successPanel before triesPanel so the green success bar covers the tries bar.
		for (int i=1;i<46;i++)
		{	
			add(numbersLabel[i]);
			add(numbersPanel[i]);
			add(numsuccessLabel[i]);
			add(numsuccessPanel[i]);
			add(successPanel[i]);
			add(triesPanel[i]);
		}
		add(explain2Label);
		add(explain2Panel);
		
		for (int i=1;i<6;i++)
		{
			add(diffchoiceLabel[i]);
			diffchoiceLabel[i].addMouseListener(new theMouseListener());
			add(diffchoicePanel[i]);
		}
		for (int i=1;i<11;i++)
		{
			add(button[i]);
			button[i].addActionListener(this);
			add(acceptchoicenumLabel[i]);
			acceptchoicenumLabel[i].addMouseListener(new theMouseListener());
			add(choicenumLabel[i]);
		}
		
		add(countNumberLabel);
		add(countNumberPanel);
		add(historyb);
		add(newhistoryb);
		add(explainLabel);
		add(explainPanel);
		add(differencePanel);
		add(additionPanel);
		add(backgroundPanel);
		add(historyPanel);
		add(ballLabel);
		ballLabel.addMouseListener(new theMouseListener());
		add(accepttofrontLabel);
		accepttofrontLabel.addMouseListener(new theMouseListener());
		add(accepttobackLabel);
		accepttobackLabel.addMouseListener(new theMouseListener());
		add(tofrontLabel);
		add(tobackLabel);
		for (int i=0;i<11;i++)
		{
		add(circleLabel[i]);
		circleLabel[i].addMouseListener(new theMouseListener());
		add(emptynumberlineLabel[i]);
		}
		add(numberlineLabel);
		add(flowers1Label);
		add(flowers2Label);
		add(table1Label);
		add(table2Label);
		add(pinakasLabel);
		add(paintingLabel);
		add(buttonsPanelLabel);
		add(wallPanelLabel);
		add(floorPanelLabel);
		// Each game starts with counting back selected.
		themethod = 1;	
		newmethod = 1;	
		counterofinstructions=0;
		// Play stays disabled here because no first number is ticked yet.
		screenForChoices();
		
		findtheposition(20,5, 65, 55);
		playb.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(20,70, 65, 55);
		exitb.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(100,0, 50, 50);
		speakingLabel.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(160,10, 30, 30);
		circle1Label.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(200,0, 50, 50);
		notspeakingLabel.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(260,10, 30, 30);
		circle2Label.setBounds(xpos,ypos,xwidth,yheight);
		withsound=true;
		for (int i=1;i<11;i++)
		{
		sellectednum[i]=false;	
		}
		allselectednumbers=0;
		firsttime=true;
	}


	/**
	 * Fits a 1366:768 area into the screen. A relatively wider screen keeps full height, e.g.
	 * 2560x1080 gives width (int)(1.7786*1080) = 1920; otherwise width is kept, e.g. 1920x1080
	 * gives height (int)(0.56223*1920) = 1079. Height is then cut to 96%, 1035 here, so xpixel =
	 * 1920/1366 ≈ 1.406 and ypixel = 1035/768 ≈ 1.348.
	 */
	public void adjustscreen()
	{
		ratio=0.56222546f;
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		int w1=screenSize.width;
		int h1=screenSize.height;
		int w=1366;
		int h=768;
		float ratio1=(float)h1/w1;
		float ratio2=(float)h/w;
		float ratio3=(float)w/h;
		if (ratio1<ratio2)
		{ 
			screenH=h1;
			screenW=(int)(ratio3*screenH);
			
		screenH=(int)(0.96*screenH);
		xpixel=screenW/(float)w;
		ypixel=screenH/(float)h;
		}
		else
		{
			screenW=(w1);
			screenH=(int)(ratio2*screenW);
		screenH=(int)(0.96*screenH);
		xpixel=screenW/(float)w;
		ypixel=screenH/(float)h;
		}
	}
   //======================== ACTION PERFORMED	
	
	public void actionPerformed( ActionEvent event )
	{ 
		
		// Tests the event source against each control in turn; most branches also need wait to be
		// false, so clicks during a sequence are dropped, not queued.
		if (event.getSource() == historyb)
		{
			// Loads the counts and shows the five group selectors; the rows only appear once a
			// group label is clicked.
			readhistory();
			displaysumchoices();
		}
		
		if (event.getSource() == newhistoryb)
		{
			// Overwrites the history file with zeros at once, without asking for confirmation.
			initialiseHistory(2);
		}
		
		if (event.getSource() == playb)
		{	
			// These controls stay off until later steps of the round turn them back on:
			// writeaddition enables the teacher, and ending re-enables play and home.
			fromwhere=2;
			clearScreenOfplay();
			screenForPlay();
			playb.setEnabled(false);
			homeb.setEnabled(false);
			teacherb.setEnabled(false);
			cancelarcsb.setEnabled(false);
			instructions5b.setEnabled(false);
		}		
		if (event.getSource() == homeb)
		{	
			// Back to the choice screen; the current round's display is cleared first.
			fromwhere=1;
			clearScreenOfplay();
			screenForChoices();
			
		}		
		
		if ((event.getSource() == teacherb) & (!(wait)))
		{			
			fromteacher=true;
			hastakenhelp=true;
			// Teacher help counts back when the second number is at most half the first, e.g. 9-4
			// (4.5 > 4) or 8-4, and counts up otherwise, e.g. 9-6; the radio circles are set to
			// show the method used.
			if ((0.5*number1ofDiff>number2ofDiff) || (0.5*number1ofDiff==number2ofDiff)) 
			{
				themethod=1;
				accepttofrontLabel.setIcon(circleWIcon);
				accepttobackLabel.setIcon(circledotIcon);	
				ballcount1 object =new ballcount1();
				Thread thethread =new Thread (object);
				thethread.start();
			}
			else
			{
				
				themethod=2;
				accepttofrontLabel.setIcon(circledotIcon);
				accepttobackLabel.setIcon(circleWIcon);
				ballcount2 object =new ballcount2();
				Thread thethread =new Thread (object);
				thethread.start();
			}
		}		
		
		if (((!wait) & (event.getSource() == cancelarcsb)))
		{			
			// Discards the drawn arcs: no start circle, no slots in use, every circle reset and
			// every arc moved off-screen.
			cancelarcsb.setEnabled(false);
			instructions5b.setEnabled(false);
			beginofnewarc=-1;
			endofnewarc=-1;
			lengthofnewarc=0;
			arcLabelsused=0;
			backarcLabelsused=0;
			circleisclicked=false;
			for (int i=0;i<11;++i){circleLabel[i].setIcon(IconCircleY);}
			for (int i=1;i<21;++i)
			{
				arcLabel[i].setBounds(-1000,0,0,0);
				backarcLabel[i].setBounds(-1000,0,0,0);
			}
		}		
		
		if ((!wait) &  (event.getSource() == instructions1b))
		{	
			// wait is set here, before the thread starts, so a second click cannot start another
			// instruction in the gap.
			wait=true;	
			theinstruction=1;	
			giveinstructions object =new giveinstructions();
			Thread thethread =new Thread (object);
			thethread.start();
		}
		if ((!wait) &  (event.getSource() == instructions2b))
		{	
			wait=true;	
			theinstruction=2;	
			giveinstructions object =new giveinstructions();
			Thread thethread =new Thread (object);
			thethread.start();
		}
		if ((!wait) &  (event.getSource() == instructions3b))
		{	
			wait=true;	
			theinstruction=3;	
			giveinstructions object =new giveinstructions();
			Thread thethread =new Thread (object);
			thethread.start();
		}
		if ((!wait) &  (event.getSource() == instructions4b))
		{	
			wait=true;	
			theinstruction=4;	
			giveinstructions object =new giveinstructions();
			Thread thethread =new Thread (object);
			thethread.start();
		}
		if ((!wait) &  (event.getSource() == instructions5b))
		{	
			wait=true;	
			theinstruction=5;	
			giveinstructions object =new giveinstructions();
			Thread thethread =new Thread (object);
			thethread.start();
		}
		if( event.getSource() == exitb )
		{
			try
			{
				AppLauncher.returnToEnLoaderAndExit(Dafero2.class, level, case1, page, choice, fromwhereLoader,userId);
			
			}
			catch( Exception exception )
			{
			}
		}
		if (!wait)
		{

			for (int i=1;i<11;i++)
			{
				if (event.getSource() == button[i])
				{
					// Any answer click sets answerisgiven, whether right or wrong.
					answerisgiven=true;
					if (!wait)
					{
						// A correct answer turns the button to IconG, fills the answer into both
						// equations and runs ending; it counts as a success in the history only
						// when no help was used in the round.
						if (i==theDiff)
						{
							playb.setEnabled(false);
							homeb.setEnabled(false);
							circlecanbeclicked=false;
							ballcanbeclicked=false;
							button[i].setIcon(IconG[i]);
							answerOfDiffLabel.setIcon(IconDiffG[i]);
							banswerOfDiffLabel.setIcon(IconDiffG[i]);
							answerOfDiffLabel.setBounds(xanswerLabel, ynumLabel,numLabelwidth,numLabelheight);
							ending object=new ending();
							Thread thethread =new Thread (object);
							thethread.start();
							if (!hastakenhelp){Dealwritehistoryfile(1,sirainfile[number1ofDiff][number2ofDiff]);}
						}
						// A wrong answer is recorded as a try without success even after help, and
						// the button keeps IconR until the screen is cleared.
						if (i!=theDiff)
						{
							circlecanbeclicked=false;
							button[i].setIcon(IconR[i]);
							Dealwritehistoryfile(2,sirainfile[number1ofDiff][number2ofDiff]);
							wait=true;
							wronganswer object=new wronganswer();
							Thread thethread =new Thread (object);
							thethread.start();
						}
					}
		
				}
			}
		}
	}
	/**
	 * Scales a design rectangle into the shared fields, e.g. (20, 5, 65, 55) at xpixel 1.406 and
	 * ypixel 1.348 gives xpos 28, ypos 6, width 91, height 74.
	 */
	public void findtheposition (int x,int y,int wwidth,int hheight)
	{		
		xpos=(int)(x*xpixel);
		ypos=(int)(y*ypixel);
		xwidth=(int)(wwidth*xpixel);
		yheight=(int)(hheight*ypixel);
	}
	/**
	 * Same scaling for a size only, stored in xIconWidth and yIconHeight.
	 */
	public void findIconsizes (int wwidth,int hheight)
	{	
		xIconWidth=(int)(wwidth*xpixel);
		yIconHeight=(int)(hheight*ypixel);
	}
	
	/**
	 * Returns true when j equals p1 or p2 and false otherwise.
	 */
	public boolean isnotperfect (int j,int p1,int p2)
	{	
        boolean isp;
        isp=false;
        if ((j==p1)||(j==p2))
        {
        isp=true;
        }
        return isp;
		
	}

	/**
	 * Picks the next subtraction by weighted lottery over those whose first number is ticked, and
	 * stores it in number1ofDiff, number2ofDiff and theDiff. At least one of 2..10 must be ticked,
	 * or the table is empty and nextInt(0) throws; the choice screen keeps play disabled in that
	 * case.
	 */
	public void thenumbersOfDiff()
	{	
		int i,j,p,s1,s2,d,highesttries;

		for (i=1;i<46;i++)  // clear the counts before reading the history file
		{
			tries[i]=0;
			successes[i]=0;
		}
	    // Counts are zeroed above because readhistoryfile only sets indices that appear in the
	    // file; a missing file is recreated with zeros.
	    history.readhistoryfile();
        // The largest try count among eligible subtractions scales ftries, each one's relative
        // practice in 0..1.
        highesttries=0;
        for (i=1;i<46;i++)
        {
        	j=num1ofDiff[i];
        	if (sellectednum[j]==true)
        	{
				if (highesttries<tries[i]) {highesttries=tries[i];}
			}
		}
		float ftries[]=new float[46];  //  find probabilities to select
        for (i=1;i<46;i++)
        {
        	j=num1ofDiff[i];
        	if (sellectednum[j]==true)
        	{
				if (highesttries>0){ftries[i]=(float)tries[i]/highesttries;}
				else
				{
             	// With no tries among the eligible ones, each counts as fully practised and gets
             	// no extra entries for low practice.
             	ftries[i]=1;
             	}
            }
		}
		for (i=1;i<46;i++)  //  definitions to random selection of numbers
		{
              // 2 marks "never tried" because a real ratio is always within 0..1.
              probabilitycorrect[i]=2;
              if (tries[i]>0)
              {
              probabilitycorrect[i]=(float)successes[i]/tries[i];
              }
		}
		for (i=1;i<1000;i++)  // clear array
        {
        	siratochoice[i]=0;
		}
		s1=0;
		// A tried subtraction gets 2 + (int)(10*(1 - ratio)) entries plus (int)(10*(1 - ftries));
		// e.g. 3 of 4 correct, with 4 tries against a maximum of 8, gives 2 + 2 = 4 plus 5, so 9
		// entries. An untried one gets 15.
		for (i=1;i<46;i++)  // more entries for more mistakes and fewer tries
        {
        	p=num1ofDiff[i];
        	j=num2ofDiff[i];
        	if  (sellectednum[p]==true)
        	{
				if (probabilitycorrect[i]!=2){
				d=2+(int)((1-probabilitycorrect[i])*10);
				for (j=1;j<d+1;j++)
				{
					s2=s1+j;
					siratochoice[s2]=i;
				}
				d=d+s1;
				s1=d+(int)((1-ftries[i])*10);
				for (j=d+1;j<s1+1;j++)
				{
					siratochoice[j]=i;
				}
				}
				if (probabilitycorrect[i]==2)  //  new numbers
				{
			    d=s1+10+5;
				for (j=s1+1;j<d+1;j++)
				{
					siratochoice[j]=i;
				}
				s1=d;
				}
		    }
        }
        
        // Draws a table position in 1..s1 and repeats until it names a subtraction other than the
        // previous one.
        Random randomGenerator=new Random();
		int d1=0;
        if (previousnum1>0)
        {
			d1=sirainfile[previousnum1][previousnum2];
				}
		int i1=46;
		int k=0;
		while  (k==0)   // a number different from last time
        {
			d=randomGenerator.nextInt(s1)+1;
	        i1=siratochoice[d];
			if ((i1!=d1)) {k=1;}
			// With only 2 ticked, 2-1 is the only candidate, so a repeat is accepted instead of
			// looping forever.
			if ((allselectednumbers==1) & (sellectednum[2])){k=1;}
		}
        number1ofDiff=num1ofDiff[i1];
		number2ofDiff=num2ofDiff[i1];
		theDiff=number1ofDiff-number2ofDiff;
		
		// Remembered so the next round avoids picking it again.
		previousnum1=number1ofDiff;
		previousnum2=number2ofDiff;
	}
	/**
	 * Answer buttons are switched on and off together to block answers while a sequence plays.
	 */
	public void buttonsenabled()  
	{
		for (int i=1;i<11;i++) 
		{
			button[i].setEnabled(true);
		}
		
	}
	public void buttonsnotenabled()  
	{
		for (int i=1;i<11;i++) 
		{
			button[i].setEnabled(false);
		}
	}
	/**
	 * Starts a round: picks the subtraction, resets per-round flags and arc state, sets wait, and
	 * hands over to writeaddition, which shows the problem and clears wait when answers may be
	 * given.
	 */
	public void imagesrun()  
	{
		
		thenumbersOfDiff();
		mouseisdragged=false;
		hastakenhelp=false;
		answerisgiven=false;
		iswritteninfile=false;
		fromteacher=false;
		
		instructions1b.setEnabled(false);
		instructions2b.setEnabled(false);
		instructions3b.setEnabled(false);
		instructions4b.setEnabled(false);
		instructions5b.setEnabled(false);
		cancelarcsb.setEnabled(false);
		teacherb.setEnabled(false);
		wait=true;
		circlecanbeclicked=true;
		ballcanbeclicked=true;
		theinstruction=0;
		pinakasLabel.setBounds(xpinakas, ypinakas, pinakaswidth, pinakasheight);
		paintingLabel.setBounds(xpainting, ypainting, paintingwidth, paintingheight);
		
		xball = xballinitial;
		yball=yballinitial;
		
		beginofnewarc=-1;
		endofnewarc=-1;
		lengthofnewarc=0;
		arcLabelsused=0;
		backarcLabelsused=0;
		counter=0;
		
		writeaddition object =new writeaddition();
		Thread thethread =new Thread (object);
		thethread.start();
	}

	/**
	 * Moves every history row, header and group label off the left edge of the frame.
	 */
	public void clearHistoryDisplay()
	{
		for (int i=1;i<46;i++)  // clear history
		{
			numbersPanel[i].setBounds(-400,0,50,50);
			numbersLabel[i].setBounds(-400,0,50,50);
			
			numsuccessPanel[i].setBounds(-400,0,50,50);
			numsuccessLabel[i].setBounds(-400,0,50,50);
			successPanel[i].setBounds(-400,0,50,50);
			triesPanel[i].setBounds(-400,0,50,50);
		}
		explainPanel.setBounds(-1000,0,0,0);
		explainLabel.setBounds(-1000,0,0,0);
		explain2Panel.setBounds(-1000,0,0,0);
		explain2Label.setBounds(-1000,0,0,0);
		for (int i=1;i<6;i++)
		{	
			diffchoicePanel[i].setBounds(-1000,0,0,0);
			diffchoiceLabel[i].setBounds(-1000,0,0,0);
		}
	}

	/**
	 * Shows a three-line message box in the play area; the third line appends the numbers i..j to
	 * a fixed prefix, e.g. i = 2 and j = 4 add "2, 3, 4".
	 */
	public void displayTextMessage(int i,int j )  
	{	
	findtheposition(400,300, 265,90);	
	textPanel.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(400,300, 265,30);	
	text1Label.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(400,330, 265,30);
	text2Label.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(400,360, 265,30);
	text3Label.setBounds(xpos,ypos,xwidth,yheight);
	int fontSize=(int)(14*xpixel);
	text1Label.setFont(new Font("Serif", Font.BOLD, fontSize));
	text2Label.setFont(new Font("Serif", Font.BOLD, fontSize));
	text3Label.setFont(new Font("Serif", Font.BOLD, fontSize));
	text1Label.setHorizontalAlignment(JLabel.CENTER);
	text1Label.setVerticalAlignment(JLabel.CENTER);
	text2Label.setHorizontalAlignment(JLabel.CENTER);
	text2Label.setVerticalAlignment(JLabel.CENTER);
	text3Label.setHorizontalAlignment(JLabel.CENTER);
	text3Label.setVerticalAlignment(JLabel.CENTER);
			
	text1Label.setText("\u00d4\u00c1 \u00c1\u00d0\u00cf\u00d4\u00c5\u00cb\u00c5\u00d3\u00cc\u00c1\u00d4\u00c1 \u00d4\u00c7\u00d3 \u00c1\u00d6\u00c1\u00c9\u00d1\u00c5\u00d3\u00c7\u00d3");

	text2Label.setText("\u00c8\u00c1 \u00c5\u00d0\u00c9\u00cb\u00c5\u00c3\u00cf\u00cd\u00d4\u00c1\u00c9 \u00c1\u00d0\u00cf \u00d4\u00cf\u00d5\u00d3");

	String a="\u00c1\u00d1\u00c9\u00c8\u00cc\u00cf\u00d5\u00d3  ";
			for (int i2=i;i2<j+1;i2++)
				{
				a=a+Integer.toString(i2);
				if (i2<j){a=a+", ";}
				}
			text3Label.setText(a);
	    
	}

	/**
	 * Lays out the choice screen: gray left half with the number list, light gray right half with
	 * the history controls, and play-screen controls shrunk to zero or moved off-screen.
	 */
	public void screenForChoices()
	{
		int yvalue=(int)(56*ypixel);
		clearHistoryDisplay();
		
		if (!(existonesellectednum()))
		{
			playb.setEnabled(false);
		}
		
		counterLabel.setBounds(-400,0,75,50);
		homeb.setBounds(0,0,0,0);
		teacherb.setBounds(0,0,0,0);
		instructions1b.setBounds(0,0,0,0);
		instructions2b.setBounds(0,0,0,0);
		instructions3b.setBounds(0,0,0,0);
		instructions4b.setBounds(0,0,0,0);
		instructions5b.setBounds(0,0,0,0);
		cancelarcsb.setBounds(0,0,0,0);
		
	    textPanel.setBounds(-1000,0,200,90);
	    differencePanel.setBounds(-1000,0,0,0);
		additionPanel.setBounds(-1000,0,0,0);
		num1OfDiffLabel.setBounds(-1000,0,0,0);
		num2OfDiffLabel.setBounds(-1000,0,0,0);
		bnum1OfDiffLabel.setBounds(-1000,0,0,0);
		bnum2OfDiffLabel.setBounds(-1000,0,0,0);
		backgroundPanel.setBounds(0,0,screenW/2,screenH);
		backgroundPanel.setBackground(Color.gray);
		historyPanel.setBackground(Color.lightGray);
		historyPanel.setBounds(screenW/2,0,screenW/2,screenH);
		findtheposition(125,65, 520,30);	
		choice1Panel.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(125,90, 520,30);	
		choice2Panel.setBounds(xpos,ypos,xwidth,yheight);
		int fontSize=(int)(18*xpixel);
		choice1Label.setFont(new Font("Serif", Font.BOLD, fontSize));
		choice1Label.setForeground (Color.blue);
		choice1Label.setText("CHOOSE THE NUMBERS YOU WANT TO");	
		choice2Label.setFont(new Font("Serif", Font.BOLD, fontSize));	
		choice2Label.setForeground (Color.blue);
		choice2Label.setText("BE THE FIRST NUMBER OF THE SUBTRACTION");	
		
		// Rows for first numbers 2..10 at design y = 20 + 60*i, e.g. 140 for 2 and 620 for 10;
		// there is no row for 1 because no subtraction here starts with 1.
		for (int i=2;i<11;i++)
		{
			yvalue=20+60*i;
			findtheposition(285,yvalue, 70,60);
			choicenumLabel[i].setBounds(xpos,ypos,xwidth,yheight);	
			findtheposition(360,yvalue, 70,60);
			acceptchoicenumLabel[i].setBounds(xpos,ypos,xwidth,yheight);	

		}

				findtheposition(740, 20, 150,30);
				historyb.setBounds(xpos,ypos,xwidth,yheight);
				findtheposition(910, 20, 250,30);
				newhistoryb.setBounds(xpos,ypos,xwidth,yheight);

		clearHistoryDisplay();
	}
	/**
	 * True when any of 2..10 is ticked; index 1 is not checked.
	 */
	public boolean existonesellectednum()
	{
		boolean b;
		b=false;
		int i;
		for (i=2;i<11;i++)
		{
		if (sellectednum[i])
		{
		b=true;
		}
		}
		return b;
	}
	

	/**
	 * Hides every play-scene component, resets button icons and circles, and re-enables play and
	 * home; used when switching screens in either direction.
	 */
	public void clearScreenOfplay()
	{
		int i;
		for (i=1;i<11;i++){button[i].setBounds(-1000,0,0,0);button[i].setIcon(IconY[i]);}
		for (i=0;i<11;++i){circleLabel[i].setIcon(IconCircleY);}
		for (i=1;i<21;++i)
		{
			arcLabel[i].setBounds(-1000,0,0,0);
			backarcLabel[i].setBounds(-1000,0,0,0);
		}
		counterLabel.setBounds(-1000,0,0,0);
		countNumberLabel.setBounds(-1000,0,0,0);
		differencePanel.setBounds(-1000,0,0,0);
		additionPanel.setBounds(-1000,0,0,0);
		num1OfDiffLabel.setBounds(-1000,0,0,0);
		num2OfDiffLabel.setBounds(-1000,0,0,0);
		minusOfDiffLabel.setBounds(-1000,0,0,0);
		equalOfDiffLabel.setBounds(-1000,0,0,0);
		answerOfDiffLabel.setBounds(-1000,0,0,0);
		bnum1OfDiffLabel.setBounds(-1000,0,0,0);
		bnum2OfDiffLabel.setBounds(-1000,0,0,0);
		bplusOfDiffLabel.setBounds(-1000,0,0,0);
		bequalOfDiffLabel.setBounds(-1000,0,0,0);
		floorPanelLabel.setBounds(-1000,0,0,0);
		pinakasLabel.setBounds(-1000,0,0,0);
		paintingLabel.setBounds(-1000,0,0,0);
		numberlineLabel.setBounds(-1000,0,0,0);
		
		for (i=0;i<11;i++)
		{
		circleLabel[i].setBounds(-1000,0,0,0);
		emptynumberlineLabel[i].setBounds(-1000,0,0,0);
		numberforlineLabel[i].setBounds(-1000,0,0,0);
		textnumberforlineLabel[i].setBounds(-1000,0,0,0);
		}
		ballLabel.setBounds(-1000,0,0,0);
		tofrontLabel.setBounds(-1000,0,0,0);
		tobackLabel.setBounds(-1000,0,0,0);
		accepttofrontLabel.setBounds(-1000,0,0,0);
		accepttobackLabel.setBounds(-1000,0,0,0);
		
		flowers1Label.setBounds(-1000,0,0,0);
		flowers2Label.setBounds(-1000,0,0,0);
		table1Label.setBounds(-1000,0,0,0);
		table2Label.setBounds(-1000,0,0,0);

		playb.setEnabled(true);
		homeb.setEnabled(true);
		banswerOfDiffLabel.setBounds(-1000,0,0,0);
	}
	
	/**
	 * Swaps the choice screen for the play scene: wall over the top 70% of the height, floor over
	 * the bottom 30%, then scenery, number line, ball and side controls, before the first round
	 * begins.
	 */
	public void screenForPlay()
	{
		textPanel.setBounds(-1000,0,0,0);
		text1Label.setBounds(-1000,0,0,0);
		text2Label.setBounds(-1000,0,0,0);
		text3Label.setBounds(-1000,0,0,0);
		clearHistoryDisplay();
		findtheposition(125,70, 520,30);	
		choice1Panel.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(125,100, 520,30);	
		choice2Panel.setBounds(xpos,ypos,xwidth,yheight);
		 
		    choice1Panel.setBounds(-3000,0,0,0);
		    choice2Panel.setBounds(-3000,0,0,0);
			backgroundPanel.setBounds(-1000,0,0,0);
			historyPanel.setBounds(-1000,0,0,0);
			historyb.setBounds(-400,0,0,0);
		    newhistoryb.setBounds(-400,0,0,0);
			
		for (int i=1;i<11;i++)
		{
			acceptchoicenumLabel[i].setBounds(-1000,0,0,0);	
			choicenumLabel[i].setBounds(-1000,0,0,0);
		}
		// The wall and floor are the last-added components, so they sit behind everything else.
		wallPanelLabel.setBounds(0,0,screenW,(int)(0.7*screenH));
		floorPanelLabel.setBounds(0,(int)(0.7*screenH),screenW,(int)(0.3*screenH));
		pinakasLabel.setBounds(xpinakas, ypinakas, pinakaswidth, pinakasheight);
		paintingLabel.setBounds(xpainting, ypainting, paintingwidth, paintingheight);
		
		numberlineLabel.setBounds(xnumberline, ynumberline, numberlinewidth, numberlineheight);
		for (int i=0;i<11;i++)
		{
		circleLabel[i].setBounds(xofcircle[i], yofcircle, circlewidth, circleheight);
		emptynumberlineLabel[i].setBounds(xemptynumberline[i], yemptynumberline, emptynumberlinewidth, emptynumberlineheight);
		}
		ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
		findtheposition(110, 105, 40,40);
		tobackLabel.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(110, 145, 40,40);
		tofrontLabel.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(155, 110, 30,30);
		accepttobackLabel.setBounds(xpos,ypos, xwidth, yheight);
		findtheposition(155, 150, 30,30);
		accepttofrontLabel.setBounds(xpos,ypos, xwidth, yheight);
		flowers1Label.setBounds(xflowers1, yflowers1, flowers1width, flowers1height);
		flowers2Label.setBounds(xflowers2, yflowers2, flowers2width, flowers2height);
		table1Label.setBounds(xtable1, ytable1, tablewidth, tableheight);
		table2Label.setBounds(xtable2, ytable2, tablewidth, tableheight);
		
		findtheposition(20,135, 65, 55);
		homeb.setBounds(xpos,ypos,xwidth,yheight);
		
		findtheposition(20,200, 65, 55);
		teacherb.setBounds(xpos,ypos,xwidth,yheight);
		
		findtheposition(20,265, 65, 55);
		cancelarcsb.setBounds(xpos,ypos,xwidth,yheight);
		
		findtheposition(95,265, 65, 55);
		instructions5b.setBounds(xpos,ypos,xwidth,yheight);
		
		// imagesrun comes last so the round begins only after the scene is in place.
		imagesrun();
		
	}
	/**
	 * Zeros the counts, hides the history rows and writes 45 records of 0,0 to the history file.
	 * The read path passes 1 and the clear-history button 2; both close the file.
	 */
	public void  initialiseHistory(int afile)
	{
		for (int i=1;i<46;i++)  // clear history
		{
			numbersPanel[i].setBounds(-400,0,50,50);
			numbersLabel[i].setBounds(-400,0,50,50);
			numsuccessPanel[i].setBounds(-400,0,50,50);
			numsuccessLabel[i].setBounds(-400,0,50,50);
			successPanel[i].setBounds(-400,0,50,50);
			triesPanel[i].setBounds(-400,0,50,50);
		}
		explainLabel.setBounds(-1000,0,0,0);
		explainPanel.setBounds(-1000,0,0,0);
		explain2Label.setBounds(-1000,0,0,0);
		explain2Panel.setBounds(-1000,0,0,0);
		for (int i=1;i<6;i++)
		{	
			diffchoicePanel[i].setBounds(-1000,0,0,0);
			diffchoiceLabel[i].setBounds(-1000,0,0,0);
		}
		for (int i=1;i<46;i++)  // reset the counts
		{
	        tries[i]=0;
        successes[i]=0;
		}
		for (int i=1;i<46;i++)  // clear history
		{
			numbersPanel[i].setBounds(-1000,0,0,0);
			numbersLabel[i].setBounds(-1000,0,0,0);
		}
        // openfile creates or truncates the file; if opening fails, addRecord writes nothing.
        history.openfile();
		 for (int i = 1; i < 46; ++i )  // write all the zeros to the file
		{
            history.addRecord(0,0);   
        }
		history.closefile();
	}

	/**
	 * Records one attempt for record i (1..45). It re-reads the file first so the arrays match it,
	 * adds a try, adds a success when result is 1, then rewrites all 45 records.
	 */
	public void Dealwritehistoryfile(int result,int i)
	{
		history.readhistoryfile();
		tries[i]=tries[i]+1;
		if (result==1){successes[i]=successes[i]+1;}
		// 46 makes writehistoryfile write records 1..45.
		history.writehistoryfile(46);
	}
	/**
	 * Places the prompt and the five group labels in a row, the first 300 design pixels right of
	 * the prompt and each next one 70 further, then hides any rows shown before.
	 */
	public void displaysumchoices()
	{	
		findtheposition(690, 80, 280,30);
				explain2Panel.setBounds(xpos,ypos,xwidth,yheight);
				explain2Label.setBounds(xpos,ypos,xwidth,yheight);
				xpos=xpos+(int)(300*xpixel);
					xwidth=(int)(60*xpixel);
					yheight=(int)(30*ypixel);
		for (int i=1;i<6;i++)
		{	
			diffchoicePanel[i].setBounds(xpos,ypos,xwidth,yheight);
			diffchoiceLabel[i].setBounds(xpos,ypos,xwidth,yheight);
			diffchoiceLabel[i].setForeground(Color.blue);
			xpos=xpos+(int)(70*xpixel);
		}
		clearDiffresults();
	}
    /**
     * Every row ends at x = -400 with size 50x50, outside the frame's left edge.
     */
    public void clearDiffresults()
    {
    	for (int i=1;i<46;i++)  // clear history
		{
			numbersPanel[i].setBounds(-1000,0,0,0);
			numbersLabel[i].setBounds(-1000,0,0,0);
	    }		
		for (int i=1;i<46;i++)  // clear history
		{
					numbersPanel[i].setBounds(-400,0,50,50);
					numbersLabel[i].setBounds(-400,0,50,50);
					numsuccessPanel[i].setBounds(-400,0,50,50);
					numsuccessLabel[i].setBounds(-400,0,50,50);
					successPanel[i].setBounds(-400,0,50,50);
					triesPanel[i].setBounds(-400,0,50,50);
		}
		
	}
	/**
	 * Reloads the counts and shows one row for each subtraction whose first number is in group:
	 * group 1 (2-5) has 10 rows, group 2 (6-7) has 11, groups 3, 4 and 5 (8, 9, 10) have 7, 8 and
	 * 9. y counts the rows shown so far, stacking them 42 design pixels apart from y 170.
	 */
	public void displayHistory(int group)
	{
		int y;
        int j;
        float fsuccesses;
        float ftries;
        String a;
        String b;
      	y=0;
        for (int i=1;i<46;i++)  // reset the counts
		{
	        tries[i]=0;
            successes[i]=0;
		}
		history.readhistoryfile();
		clearDiffresults();
		findtheposition(790+0,120, 150,30);
		explainPanel.setBounds(xpos,ypos,xwidth,yheight);
		xpos=(int)(800*xpixel);
			explainLabel.setBounds(xpos,ypos,xwidth,yheight);
			int rowstep=(int)(42*ypixel);
			int fontSize=(int)(28*xpixel);
		for (int i=1;i<46;i++)
		{
			j=0;
			if ((group==1) & ((num1ofDiff[i]==2) || (num1ofDiff[i]==3)||(num1ofDiff[i]==4)||(num1ofDiff[i]==5)))
			{j=1;y=y+1;}
			if ((group==2) & ((num1ofDiff[i]==6) || (num1ofDiff[i]==7)))
			{j=1;y=y+1;}
			if ((group==3) & (num1ofDiff[i]==8))
			{j=1;y=y+1;}
			if ((group==4) & (num1ofDiff[i]==9))
			{j=1;y=y+1;}
			if ((group==5) & (num1ofDiff[i]==10))
			{j=1;y=y+1;}
			if (j==1)
				{
					findtheposition(690,170, 80,35);
					numbersPanel[i].setBounds(xpos,ypos+(y-1)*rowstep, xwidth, yheight); // move them down
					numbersLabel[i].setBounds(xpos,ypos+(y-1)*rowstep, xwidth, yheight);
					numbersLabel[i].setForeground (Color.blue);
					findtheposition(790,170, 150,35);
					numsuccessPanel[i].setBounds(xpos,ypos+(y-1)*rowstep, xwidth, yheight);			
					a=Integer.toString(successes[i]);
					b=Integer.toString(tries[i]);
					numsuccessLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
					a=a+" / "+b+" ";
					numsuccessLabel[i].setHorizontalAlignment(JLabel.CENTER);
					numsuccessLabel[i].setVerticalAlignment(JLabel.CENTER);
					numsuccessLabel[i].setText(a);
					numsuccessLabel[i].setBounds(xpos,ypos+(y-1)*rowstep, xwidth, yheight);
					numsuccessLabel[i].setForeground (Color.blue);
					findtheposition(960,170, 350,35);
					triesPanel[i].setBounds(xpos,ypos+(y-1)*rowstep, xwidth, yheight);
					successPanel[i].setBounds(-1000,0,0,0);
					triesPanel[i].setBackground(Color.yellow);	
					// The tries bar is full width and turns red when any try failed; the green bar
					// over it is scaled by successes/tries, e.g. 3 of 4 at width 350 gives 262.
					// With no tries only the yellow bar shows.
					if (tries[i]>0)
					{
						fsuccesses=successes[i];
						ftries=tries[i];
						if (ftries>fsuccesses){triesPanel[i].setBackground(Color.red);	}
						xwidth=(int)(fsuccesses/ftries*xwidth);
						successPanel[i].setBounds(xpos,ypos+(y-1)*rowstep, xwidth, yheight);
					}
				}
		}
	}
		
	public void readhistory()
	{
		history.readhistoryfile();
	}
	
	//=========end of History	

	//========================INTERNAL CLASES
	
	class writeaddition implements Runnable
	{
		/**
		 * Reveals the problem step by step: number-line numerals, answer buttons, then first
		 * number, minus, second number, equals and the answer box, each followed by its sound or a
		 * shorter pause. It finally enables answers, instructions and teacher and clears wait,
		 * which imagesrun set so no input lands earlier.
		 */
		public void run() 
		{
			int ybutton;
			int xbutton;
			int xbuttonstep;
			
			try
			 {
			// Each round starts with counting back shown on the radio circles.
			themethod = 1;		
			accepttofrontLabel.setIcon(circleWIcon);
			accepttobackLabel.setIcon(circledotIcon);	
			for (int i=0;i<11;i++)
			{
			textnumberforlineLabel[i].setText(Integer.toString(i));
			numberforlineLabel[i].setBounds(xnumberforline[i], ynumberforline, numberforlinewidth, numberforlineheight);
			textnumberforlineLabel[i].setBounds(xnumberforline[i], ynumberforline, numberforlinewidth, numberforlineheight);
			}
			
			xbutton= (int)(245*xpixel);
			ybutton=(int)(600*ypixel);
			int buttonwidth=(int)(60*xpixel);
			int buttonheight=(int)(60*ypixel);
			xbuttonstep=(int)(75*xpixel);
			
//========== SHOW THE SUBTRACTION

			findtheposition(300,590, 700,80);
			buttonsPanelLabel.setBounds(xpos,ypos,xwidth,yheight);
			// Only buttons 1..9 are placed, since the largest difference is 10 - 1 = 9; each is 75
			// design pixels right of the one before.
			for (int i=1;i<10;i++)
			{
				button[i].setBounds (xbutton+i*xbuttonstep, ybutton,buttonwidth,buttonheight);	
			}
	    	buttonsnotenabled();
	    	differencePanel.setBounds(xdifferencePanel, ydifferencePanel,differencePanelwidth,differencePanelheight);
	  		num1OfDiffLabel.setIcon(IconDiffG[number1ofDiff]);
			// The number's icon is set first and placed after a one-second pause, so it appears
			// already showing its digit.
			Thread.sleep(1000);
			num1OfDiffLabel.setBounds(xnum1Label, ynumLabel,numLabelwidth,numLabelheight);
			if(withsound)
			{
				Sound.play("Files/Sounds/N"+Integer.toString(number1ofDiff)+".wav");	
				Thread.sleep(1200);		
			}
			else
			{
				Thread.sleep(500);
			}
			minusOfDiffLabel.setBounds(xminusLabel, yminusLabel,minusLabelwidth,minusLabelheight);
			if(withsound)
			{
				Sound.play("Files/Sounds/minus.wav");
				Thread.sleep(800);
			}
			else
			{
				Thread.sleep(500);
			}
			num2OfDiffLabel.setIcon(IconDiffG[number2ofDiff]);
			num2OfDiffLabel.setBounds(xnum2Label, ynumLabel,numLabelwidth,numLabelheight);
			if(withsound)
			{
				Sound.play("Files/Sounds/N"+Integer.toString(number2ofDiff)+".wav");	
				Thread.sleep(1000);
			}
			else
			{
				Thread.sleep(500);
			}
			equalOfDiffLabel.setBounds(xequalLabel, yminusLabel,minusLabelwidth,minusLabelheight);
			if(withsound)
			{
				Sound.play("Files/Sounds/equal.wav");
				Thread.sleep(1500);
			}
			else
			{
				Thread.sleep(1000);
			}
			answerOfDiffLabel.setBounds(xanswerLabel, ynumLabel,numLabelwidth,numLabelheight);
			answerOfDiffLabel.setIcon(answerIcon);
			for (int i=1;i<11;i++)
			{
				circleLabel[i].setIcon(IconCircleY);
			}		
			
			findtheposition(140,480,50,40);
			instructions1b.setBounds(xpos,ypos,xwidth,yheight);
			findtheposition(270,480,50,40);
			instructions2b.setBounds(xpos,ypos,xwidth,yheight);
			findtheposition(980,480,50,40);
			instructions3b.setBounds(xpos,ypos,xwidth,yheight);
			findtheposition(1110,480,50,40);
			instructions4b.setBounds(xpos,ypos,xwidth,yheight);
			
			// The spoken prompt plays only on the first round with sound on.
			if(withsound & firsttime)
			{
				Sound.play("Files/Sounds/answerorbuttons.wav");
				Thread.sleep(2700);
				firsttime=false;
			}
			else
			{
				Thread.sleep(500);
			}
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);
			teacherb.setEnabled(true);
			buttonsenabled();
			// Answers are possible only from here on.
			wait=false;	
			 }
			catch( Exception e ) 
			{
			}	
		}
	}


	class ending implements Runnable
	{	
	/**
	 * Plays the answer, then bravo when no help was used or correct after help, then clears the
	 * play area. Play and home are re-enabled after the try block, so they return even if a sleep
	 * is interrupted.
	 */
	public void run() 
		{
			try
			 {
				buttonsnotenabled();

				instructions1b.setEnabled(false);
				instructions2b.setEnabled(false);
				instructions3b.setEnabled(false);
				instructions4b.setEnabled(false);
				instructions5b.setEnabled(false);
				cancelarcsb.setEnabled(false);
				teacherb.setEnabled(false);
				Sound.play("Files/Sounds/N"+Integer.toString(theDiff)+".wav");
				Thread.sleep(800);
				if (!(hastakenhelp))
				{
					Sound.play("Files/Sounds/bravo.wav");
				}
				else
				{
					Sound.play("Files/Sounds/correct.wav");
				}
				Thread.sleep(1500);
				clearScreenOfplay1();
				
			 }
			 catch( Exception e ) 
				{
				}
			playb.setEnabled(true);
			homeb.setEnabled(true);
			buttonsPanelLabel.setBounds(-1000,0,0,0);	
		}
		public void clearScreenOfplay1()
		{
			for (int i=1;i<11;i++)
			{
				button[i].setBounds(-1000,0,0,0);
				button[i].setIcon(IconY[i]);
			}
			for (int i=0;i<11;++i){circleLabel[i].setIcon(IconCircleY);}
			for (int i=1;i<21;++i)
			{
				arcLabel[i].setBounds(-1000,0,0,0);
				backarcLabel[i].setBounds(-1000,0,0,0);
			}

			ballLabel.setBounds(-1000,0,0,0);
			tofrontLabel.setBounds(-1000,0,0,0);
			tobackLabel.setBounds(-1000,0,0,0);
			accepttofrontLabel.setBounds(-1000,0,0,0);
			accepttobackLabel.setBounds(-1000,0,0,0);
			
			counterLabel.setBounds(-1000,0,0,0);
			countNumberLabel.setBounds(-1000,0,0,0);
			differencePanel.setBounds(-1000,0,0,0);
			additionPanel.setBounds(-1000,0,0,0);
			num1OfDiffLabel.setBounds(-1000,0,0,0);
			num2OfDiffLabel.setBounds(-1000,0,0,0);
			minusOfDiffLabel.setBounds(-1000,0,0,0);
			equalOfDiffLabel.setBounds(-1000,0,0,0);
			answerOfDiffLabel.setBounds(-1000,0,0,0);
			bnum1OfDiffLabel.setBounds(-1000,0,0,0);
			bnum2OfDiffLabel.setBounds(-1000,0,0,0);
			bplusOfDiffLabel.setBounds(-1000,0,0,0);
			bequalOfDiffLabel.setBounds(-1000,0,0,0);
			
			playb.setEnabled(true);
			homeb.setEnabled(true);
			banswerOfDiffLabel.setBounds(-1000,0,0,0);
		}	
	}
	
	class giveinstructions implements Runnable
	{

		/**
		 * Plays the clip for theinstruction (1 to 5) with sleeps sized to each clip while answers
		 * and controls are off. It then re-enables them, the arc controls only when the latest
		 * click hit a circle, and clears wait even if interrupted.
		 */
		public void run() 
		{
		try
			 {
			wait=true;
			buttonsnotenabled();
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions5b.setEnabled(false);
			cancelarcsb.setEnabled(false);
			teacherb.setEnabled(false);
			homeb.setEnabled(false);
				Thread.sleep(100);
				if (theinstruction==1)
				{
					Sound.play("Files/Sounds/forhelp.wav");
					Thread.sleep(5400);
				}
				if (theinstruction==2)
				{
					Sound.play("Files/Sounds/plusmethod.wav");
					Thread.sleep(4600);
				}
				if (theinstruction==3)
				{
					Sound.play("Files/Sounds/usearcsasball.wav");
					Thread.sleep(4200);
				}
				if (theinstruction==4)
				{
					Sound.play("Files/Sounds/instructionscircle.wav");
					Thread.sleep(6000);
					Sound.play("Files/Sounds/instructionsarc.wav");
					Thread.sleep(4600);
				}	
				if (theinstruction==5)
				{
					Sound.play("Files/Sounds/svisountoja.wav");
					Thread.sleep(3200);
				}
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);
			if(circleisclicked) 
			{
				cancelarcsb.setEnabled(true);
				instructions5b.setEnabled(true);
			}
			teacherb.setEnabled(true);
			buttonsenabled();
			wait=false;
				 }
				 catch( Exception e ) 
				 {
				 }			
				wait=false;
		}
	}
	class wronganswer implements Runnable
	{
		/**
		 * Blocks input for the "again" clip and two seconds, then re-enables answers and
		 * instructions.
		 */
		public void run() 
		{
			wait=true;
			buttonsnotenabled();
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
	        instructions5b.setEnabled(false);
			
			try
			 {	
					Sound.play("Files/Sounds/again.wav");
			     	Thread.sleep(2000);
			 }
			catch( Exception e ) 
			{
			}
			buttonsenabled();
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);
	         if(circleisclicked) 
			{
				cancelarcsb.setEnabled(true);
				instructions5b.setEnabled(true);
			}
			wait=false;
		}
	}
	class ballcount1 implements Runnable
	{
		/**
		 * Counting-back helper: the ball rolls out and hops to the first number under a large arc,
		 * then hops back one unit number2ofDiff times, drawing a unit back arc and naming the
		 * number reached each time. Afterwards the scene is reset and the controls re-enabled even
		 * if the try block ended early.
		 */
		public void run() 
		{
			for (int i=0;i<11;++i){circleLabel[i].setIcon(IconCircleY);}
			
			float x1step;	
			x1step=6*xpixel;
			try
			 {
			buttonsnotenabled();
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
			instructions5b.setEnabled(false);
			teacherb.setEnabled(false);
			
			wait=true;
			
			ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
			for (int i=1;i<21;++i)
			{
				arcLabel[i].setBounds(-1000,0,0,0);
				backarcLabel[i].setBounds(-1000,0,0,0);
			}
			// the arcs of earlier runs are gone, so their slots are free again
			arcLabelsused=0;
			backarcLabelsused=0;
			for(int i=1;i<21;i++)
			{	
				// Rolls 20 steps of 6 design pixels, 120 in all, to the right.
				xball = xballinitial+(int)(i*x1step);
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
			}
			if(withsound)
			{
				Sound.play("Files/Sounds/goto.wav");
				Thread.sleep(900);
				
				Sound.play("Files/Sounds/N"+Integer.toString(number1ofDiff)+".wav");	
				Thread.sleep(700);
				
				Sound.play("Files/Sounds/Iwilldo.wav");	
				Thread.sleep(850);
				
				Sound.play("Files/Sounds/N"+Integer.toString(number2ofDiff)+".wav");	
				Thread.sleep(800);
				
				if (number2ofDiff>1)
				{
					Sound.play("Files/Sounds/steps.wav");
					Thread.sleep(600);
				
				}
				else
				{
					Sound.play("Files/Sounds/step.wav");
					Thread.sleep(500);
				}
				
				Sound.play("Files/Sounds/toback.wav");
				Thread.sleep(4000);
			}
			
			int xstart=(int)(247*xpixel);
			int ystart=yballinitial;
			// Half the arc width in steps: the ball rises for xlenghtarc + 1 steps and falls for
			// xlenghtarc, so it lands about one arc width right of the start.
			int xlenghtarc=(int)(arcLabelwidth[number1ofDiff]*0.5/x1step);
			Thread.sleep(1000);
			// Rise per step shrinks as the number grows: 4 design pixels for 0, 3 for 3, 1 for 9,
			// so long hops stay low.
			float heightarc1=4-3*((float)number1ofDiff/9);
			float y1step=heightarc1*ypixel;
			
			for(int i=1;i<xlenghtarc+2;i++)
			{
				xball = xstart+(int)(i*x1step);
				yball = ystart-(int)(i*y1step);
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
			}
			int xt=xball;  // point of parabola
			int yt=yball;
			
			for(int i=1;i<xlenghtarc+1;i++)
			{
				xball = xt+(int)(i*x1step);
				yball = yt+(int)(i*y1step);
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
			}
			int xstoc=xball;
			Sound.play("Files/Sounds/N"+Integer.toString(number1ofDiff)+".wav");	
			Thread.sleep(300);
			ballLabel.setIcon(ballWIcon);	

			// The arc's bottom edge rests on yarcLabel.
			int yvalueofarcLabel=yarcLabel-arcLabelheight[number1ofDiff];
			
			arcLabelsused=arcLabelsused+1;
			arcLabel[arcLabelsused].setIcon(arcIcon[number1ofDiff]);
			arcLabel[arcLabelsused].setBounds(xarcLabel,yvalueofarcLabel , arcLabelwidth[number1ofDiff], arcLabelheight[number1ofDiff]);
			int xball1;
			int xball2;
			int yball1;
			int yball2;
			float x2step;	
			
			x2step=6*xpixel;
			// jump back one step at a time
			for(int i=1;i<number2ofDiff+1;i++)
			{
				// Back hop i starts i - 1 units left of the first number's slot; 12 steps of 6
				// design pixels cover 72, one slot.
				xball1=xnumberforline[number1ofDiff]-(i-1)*arcLabelwidth[1]+(int)(5*xpixel);
				yball1=yballinitial;
				for(int j=1;j<7;j++)
				{
					xball2=(int)(j*x2step);
					yball2=(int)(j*y1step); 
					xball=xball1-xball2;
					yball=yball1-yball2;
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
				}
				yball1=yball;
				for(int j=1;j<7;j++)
				{
					xball=xball1-(int)((6+j)*x2step);
					yball=yball1+(int)(j*y1step);
					ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
				// The ball gets ballRIcon near the landing and ballWIcon again after the pause.
				if (j==5){ballLabel.setIcon(ballRIcon);}
				if (j==6)
					{
						// numberLabel[i] shows the steps taken so far where the big hop ended,
						// while the sound names the first number minus i.
						numberLabel[i].setBounds (xstoc, 0, (int)(60*xpixel), (int)(47*ypixel));	
						Sound.play("Files/Sounds/N"+Integer.toString(number1ofDiff-i)+".wav");	
						
						// The back arc's left edge is at the slot reached, so it covers the unit
						// between that slot and the next one up.
						int xbackarc=xarcLabel+(int)(((number1ofDiff-i)*72)*xpixel);
						int ybackarc=yarcLabel-arcLabelheight[1];
						backarcLabelsused=backarcLabelsused+1;
						backarcLabel[backarcLabelsused].setIcon(backarcIcon[1]);
						backarcLabel[backarcLabelsused].setBounds(xbackarc,ybackarc , arcLabelwidth[1], arcLabelheight[1]);
						
					}
				}
				Thread.sleep(800);
				numberLabel[i].setBounds (-1000, 0, 0, 0);	
				ballLabel.setIcon(ballWIcon);
				numberLabel[i+1].setBounds (-1000, 0, 0, 0);	
			}	
			if(withsound)
			{
			Sound.play("Files/Sounds/answernow.wav");
			Thread.sleep(2000);
			}
			else
			{
			Thread.sleep(1000);
			}
				 }
				 catch( Exception e ) 
				 {
				 }
			
			ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
			for (int i=1;i<21;++i)
			{
				arcLabel[i].setBounds(-1000,0,0,0);
				backarcLabel[i].setBounds(-1000,0,0,0);
			}
			
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);
			if(circleisclicked) 
			{
				cancelarcsb.setEnabled(true);
				instructions5b.setEnabled(true);
			}
			teacherb.setEnabled(true);
			buttonsenabled();
			wait=false;
			}
	}
	
	class ballcount2 implements Runnable
	{
		/**
		 * Counting-up helper: it may first explain the choice, shows the equation second + ? =
		 * first, then the ball hops to the second number and forward one unit at a time up to the
		 * first, naming the step count 1, 2, ... each time.
		 */
		public void run() 
		{
			for (int i=0;i<11;++i){circleLabel[i].setIcon(IconCircleY);}
			float x1step;	
			x1step=6*xpixel;
			try
			 {
			buttonsnotenabled();
			instructions1b.setEnabled(false);
			instructions2b.setEnabled(false);
			instructions3b.setEnabled(false);
			instructions4b.setEnabled(false);
	        instructions5b.setEnabled(false);
			teacherb.setEnabled(false);
			wait=true;
			
			counterofinstructions=counterofinstructions+1;
			
			ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
			for (int i=1;i<21;++i)
			{
				arcLabel[i].setBounds(-1000,0,0,0);
				backarcLabel[i].setBounds(-1000,0,0,0);
			}
			// the arcs of earlier runs are gone, so their slots are free again
			arcLabelsused=0;
			backarcLabelsused=0;
			// The explanation plays only for teacher help with sound on; a ball click skips it.
			if ((fromteacher) & (withsound))
			{
				Sound.play("Files/Sounds/because.wav");		
			    Thread.sleep(600);
			  
				Sound.play("Files/Sounds/N"+Integer.toString(number2ofDiff)+".wav");		
			    Thread.sleep(600);
			  
				Sound.play("Files/Sounds/closerto.wav");		
			    Thread.sleep(1100);
			   
				Sound.play("Files/Sounds/N"+Integer.toString(number1ofDiff)+".wav");		
			    Thread.sleep(800);
		
			    Sound.play("Files/Sounds/parasto.wav");		
			    Thread.sleep(800);
			   
				Sound.play("Files/Sounds/N0.wav");		
			    Thread.sleep(600);
			  	
			  	Sound.play("Files/Sounds/useplus.wav");		
			    Thread.sleep(3000);
			   
			}
			// Lays out b + ? = a left to right at design x 470, 540, 605, 675 and 740.
			findtheposition(450, 350, 370,70);
			additionPanel.setBounds(xpos, ypos, xwidth, yheight);					
			bnum2OfDiffLabel.setIcon(IconDiffG[number2ofDiff]);
			findtheposition(470, 360,70,50);
			bnum2OfDiffLabel.setBounds(xpos, ypos, xwidth,yheight);
			findtheposition(540, 365,50,40);
	
			bplusOfDiffLabel.setBounds(xpos, ypos, xwidth, yheight);
			findtheposition(605,360,70,50);		
			banswerOfDiffLabel.setBounds(xpos, ypos, xwidth, yheight);
			banswerOfDiffLabel.setIcon(answerIcon);
			findtheposition(675, 365,50,40);	
			bequalOfDiffLabel.setBounds(xpos, ypos, xwidth, yheight);
			findtheposition(740,360,70,50);			
			bnum1OfDiffLabel.setBounds(xpos, ypos, xwidth, yheight);
			bnum1OfDiffLabel.setIcon(IconDiffG[number1ofDiff]);
			
			for(int i=1;i<21;i++)
			{	
				xball = xballinitial+(int)(i*x1step);
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
			}
			Thread.sleep(1000);
			if (withsound) 
			{
				Sound.play("Files/Sounds/goto.wav");		
			    Thread.sleep(900);
			 
				Sound.play("Files/Sounds/N"+Integer.toString(number2ofDiff)+".wav");		
			    Thread.sleep(700);
			   
				Sound.play("Files/Sounds/count.wav");		
			    Thread.sleep(3100);
			  	Sound.play("Files/Sounds/N"+Integer.toString(number1ofDiff)+".wav");		
			    Thread.sleep(800);
			   
				Sound.play("Files/Sounds/isanswer.wav");		
			    Thread.sleep(1600);
			    
			}
			int xstart=(int)(247*xpixel);
			int ystart=yballinitial;
			// Same hop geometry as counting back, sized by the second number this time.
			int xlenghtarc=(int)(arcLabelwidth[number2ofDiff]*0.5/x1step);
			
			float heightarc1=4-3*((float)number2ofDiff/9);
			float y1step=heightarc1*ypixel;
		
			for(int i=1;i<xlenghtarc+2;i++)
			{
				xball = xstart+(int)(i*x1step);
				yball = ystart-(int)(i*y1step);
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
			}
			int xt=xball;  // point of parabola
			int yt=yball;
			
			for(int i=1;i<xlenghtarc+1;i++)
			{
				xball = xt+(int)(i*x1step);
				yball = yt+(int)(i*y1step);
				ballLabel.setBounds(xball, yball, ballwidth, ballheight);
				Thread.sleep(10);
			}
			int xstoc=xball;
			int yvalueofarcLabel;
			
	
			Sound.play("Files/Sounds/N"+Integer.toString(number2ofDiff)+".wav");	
			Thread.sleep(300);
			ballLabel.setIcon(ballWIcon);
			yvalueofarcLabel=yarcLabel-arcLabelheight[number2ofDiff];
			arcLabelsused=arcLabelsused+1;
			arcLabel[arcLabelsused].setIcon(arcIcon[number2ofDiff]);
			arcLabel[arcLabelsused].setBounds(xarcLabel,yvalueofarcLabel , arcLabelwidth[number2ofDiff], arcLabelheight[number2ofDiff]);
			int xball1;
			int xball2;
			int yball1;
			int yball2;
		
			float x2step;	
			
			x2step=6*xpixel;
			// jump forward one step at a time up to the first number
			for(int i=1;i<number1ofDiff-number2ofDiff+1;i++)
			{
				// Hop i starts i - 1 units right of the second number's slot.
				xball1=xnumberforline[number2ofDiff]+(i-1)*arcLabelwidth[1]+(int)(5*xpixel);
				yball1=yballinitial;
				for(int j=1;j<7;j++)
				{
					xball2=(int)(j*x2step);
					yball2=(int)(j*y1step); 
					xball=xball1+xball2;
				    yball=yball1-yball2;
					ballLabel.setBounds(xball, yball, ballwidth, ballheight);
					Thread.sleep(10);
				}
				yball1=yball;
       			for(int j=1;j<7;j++)
				{
					xball=xball1+(int)((6+j)*x2step);
					yball=yball1+(int)(j*y1step);
					ballLabel.setBounds(xball, yball, ballwidth, ballheight);
					Thread.sleep(10);
					if (j==5){ballLabel.setIcon(ballRIcon);}
					if (j==6)
					{
						numberLabel[i].setBounds (xstoc, 0, (int)(60*xpixel), (int)(47*ypixel));	
						// The spoken number is the step count i, which equals the difference on
						// the last hop.
						Sound.play("Files/Sounds/N"+Integer.toString(i)+".wav");	
						// Arc i spans slots b + i - 1 to b + i, e.g. for 9-6 the third arc spans 8
						// to 9.
						int xnewarc=xarcLabel+(int)(((number2ofDiff+i-1)*72)*xpixel);
						int ynewarc=yarcLabel-arcLabelheight[1];
						arcLabelsused=arcLabelsused+1;
						arcLabel[arcLabelsused].setIcon(arcIcon[1]);
						arcLabel[arcLabelsused].setBounds(xnewarc,ynewarc , arcLabelwidth[1], arcLabelheight[1]);				
					}
				}
				Thread.sleep(800);
				numberLabel[i].setBounds (-1000, 0, 0, 0);	
				ballLabel.setIcon(ballWIcon);
				numberLabel[i+1].setBounds (-1000, 0, 0, 0);	
			}
			Sound.play("Files/Sounds/answernow.wav");
			Thread.sleep(2000);
	             }
	            
	             catch( Exception e ) 
	             {
				 }	
	            ballLabel.setBounds(xballinitial, yballinitial, ballwidth, ballheight);
			 for (int i=1;i<21;++i)
			{
				arcLabel[i].setBounds(-1000,0,0,0);
				backarcLabel[i].setBounds(-1000,0,0,0);
			}
			instructions1b.setEnabled(true);
			instructions2b.setEnabled(true);
			instructions3b.setEnabled(true);
			instructions4b.setEnabled(true);
			if(circleisclicked) 
			{
				cancelarcsb.setEnabled(true);
				instructions5b.setEnabled(true);
			}
			
			teacherb.setEnabled(true);
			buttonsenabled();
			wait=false;
		}
	}

	/**
	 * One listener class for every clickable label; it compares the source against each component
	 * it knows, so an instance works on any of them.
	 */
	class theMouseListener extends MouseInputAdapter
	{
		public theMouseListener(){}				// default constructor
		public void mouseClicked( MouseEvent event )
		{
			// The two circles act as a radio pair for sound on and off.
			if( event.getSource() == circle1Label)
			{
				circle1Label.setIcon(circledotIcon);
				circle2Label.setIcon(circleWIcon);
				withsound=true;
			}	
			if( event.getSource() == circle2Label)
			{
			circle1Label.setIcon(circleWIcon);
			circle2Label.setIcon(circledotIcon);
			withsound=false;
			}			
			// Radio pair for the helper: the front circle selects counting up (2), the back circle
			// counting back (1).
			if( event.getSource() == accepttofrontLabel)
			{	
			accepttofrontLabel.setIcon(circledotIcon);
			accepttobackLabel.setIcon(circleWIcon);	
			themethod=2;
			}
			if( event.getSource() == accepttobackLabel)
			{
			accepttofrontLabel.setIcon(circleWIcon);
			accepttobackLabel.setIcon(circledotIcon);	
			themethod=1;
			}
			// Ticking a first number raises the count and enables play; unticking disables play
			// once none of 2..10 remains ticked.
			for (int i=2;i<11;i++)
			{
				if( event.getSource() == acceptchoicenumLabel[i] )
				{
					if (sellectednum[i])
					{
						allselectednumbers=allselectednumbers-1;
						sellectednum[i]=false;
						 
						acceptchoicenumLabel[i].setIcon(accept1Icon);
						if (existonesellectednum())
						{
							playb.setEnabled(true);
						}
						else
						{
							playb.setEnabled(false);
						}
					}
					else
					{
						allselectednumbers=allselectednumbers+1;
						sellectednum[i]=true;
						
						acceptchoicenumLabel[i].setIcon(accept2Icon);
						playb.setEnabled(true);
					}
				}
			}
			
			// Clicking the ball, until the round is answered, starts the chosen helper animation and
			// marks the round as helped.
			// Method 3 uses the same half rule, except that a second number of exactly half counts
			// up.
			if( (event.getSource() == ballLabel) & (!(wait)) & (ballcanbeclicked))
	 		{	
	 			fromteacher=false;
	 			newmethod=themethod;
		 		if (themethod==3)
		 		{
			 		if (0.5*number1ofDiff>number2ofDiff)
			 		{
			 		newmethod=1;
		 			}
		 			else
		 			{
		 			newmethod=2;
		 			}
		 		}
		 		if (newmethod== 1)
				{			
					ballcount1 object =new ballcount1();
					Thread thethread =new Thread (object);
					thethread.start();
				}
				else
				{
					ballcount2 object =new ballcount2();
					Thread thethread =new Thread (object);
					thethread.start();
				}
			
				// Set after the thread starts, but before the answer can come, since the thread
				// holds wait for its whole run.
				hastakenhelp=true;
				
 			}
 			
 			// A group label shows that group's history rows.
 			for (int i=1;i<6;i++)
 			{
				if( event.getSource() == diffchoiceLabel[i] )
				{
					displayHistory(i);	
				}	 			
 			}
 			
 			// Reset on every click, so later threads re-enable cancel and the fifth instruction
 			// only when the latest click hit a circle.
 			circleisclicked=false;
 			
 			counter=counter+1;
			if (!(wait))
			{	
				// The loop stops once a circle matches, and skips all circles after an answer has
				// cleared circlecanbeclicked.
				for (int i=0;(i<11)& (!(circleisclicked)) & (circlecanbeclicked);++i)
				{
					if( event.getSource() == circleLabel[i])
					{
						cancelarcsb.setEnabled(true);
						instructions5b.setEnabled(true);
						counter=counter+1;
						circleisclicked=true;
						int xvalueofarcLabel;
						int yvalueofarcLabel;
						int length;
						// The first circle clicked becomes the start and turns green, and clicking
						// it again cancels. Clicking another circle draws an arc from the start to
						// it, while one of the 20 slots of its kind is free, and makes it the new
						// start, so arcs chain along the line.
						if (beginofnewarc==-1)
						{
							beginofnewarc=i;
							circleLabel[i].setIcon(IconCircleG);
						}
						else
						{
							if (i==beginofnewarc)
							{
								beginofnewarc=-1;
								circleLabel[i].setIcon(IconCircleY);
							}
							else
							{
								length = i-beginofnewarc;
								// The arc's bottom lines up with the circle's bottom. E.g. circle
								// 2 then 5 gives length 3 and a forward arc 216 design pixels wide
								// from circle 2; 5 then 2 gives a back arc of that size ending at
								// circle 5.
								yvalueofarcLabel=yofcircle-arcIconheight[Math.abs(length)]+circleheight;
								if (length>0)
								{
								xvalueofarcLabel=xofcircle[beginofnewarc]+(int)(7*xpixel);
								if (arcLabelsused<20)
								{
								arcLabelsused=arcLabelsused+1;
								arcLabel[arcLabelsused].setIcon(arcIcon[length]);
								arcLabel[arcLabelsused].setBounds(xvalueofarcLabel,yvalueofarcLabel , arcIconwidth[length], arcIconheight[length]);
								}
								}
								else
								{
									xvalueofarcLabel=xofcircle[beginofnewarc]+(int)(7*xpixel)-arcIconwidth[-length];
									if (backarcLabelsused<20)
									{
									backarcLabelsused=backarcLabelsused+1;
								    backarcLabel[backarcLabelsused].setIcon(backarcIcon[-length]);
								    backarcLabel[backarcLabelsused].setBounds(xvalueofarcLabel,yvalueofarcLabel ,arcIconwidth[-length], arcIconheight[-length]);
									}
			                    }
								// When all 20 slots of a kind are in use no arc is drawn, but the
								// start still moves to the clicked circle.
								circleLabel[beginofnewarc].setIcon(IconCircleY);
								
								beginofnewarc=i;
								circleLabel[i].setIcon(IconCircleG);
							}
						}
					}
				}
			}
		}
		
		public void mouseDragged( MouseEvent event )   
		{
		}
		
		public void mousePressed( MouseEvent event )  
		{
			
		}
		public void mouseReleased( MouseEvent event )   
		{

		}
		public void mouseEntered( MouseEvent event  )  
		{
		}
		public void mouseExited( MouseEvent event )   
		{
		}
	
	}

	/**
	 * Reads and writes the per-user history file, one "tries,successes" line for each subtraction
	 * 1..45, using the outer frame's arrays and Scanner.
	 */
	class HistoryData {

	private Formatter output;
	
	public HistoryData(){}
	
	/**
	 * Opens the file for writing, creating or truncating it; returns 0 on success, or 1 after
	 * showing the error in a dialog, with output left null.
	 */
	public int openfile()
	{
		int t;
		try{
			File historyfile=DataPaths.getDataFile( "Files/"+filenameSt );
			output=new Formatter(historyfile);
			t=0;
		}catch(Exception e) {
			output=null;
			t=1;
			JOptionPane.showMessageDialog( null, "ERROR in openfile:\n" + e.toString() );
		}   
		return t;  
	}  
	
	/**
	 * Closing sets output to null, so later addRecord calls write nothing until openfile runs
	 * again.
	 */
	public void closefile()
		{
		if (output != null) 
		{
            output.close();
            output = null;
        }
		} 

	/**
	 * Returns 0 with input open, or 1 with input null when the file is missing.
	 */
	public int openfileRead()
	{
		int t;
		try{
			File historyfile=DataPaths.getDataFile( "Files/"+filenameSt );
			input=new Scanner(historyfile, "UTF-8" );
			t=0;
		}catch(FileNotFoundException e) {
			input=null;
			t=1;
		}   
		return t;  
	}  
	
	public void closefileRead()
		{
		if (input != null) 
		{
            input.close();
            input = null;
        }
		}
 
	/**
	 * Fills tries and successes from the file, or writes a fresh all-zero file when it cannot be
	 * opened. The arrays are not cleared first, so indices with no line in the file keep their old
	 * counts.
	 */
	public void readhistoryfile()
	{	
		int isopen;
		isopen=openfileRead();
		if (isopen==0){
		readRecords();
		closefileRead();}
		else
		{
		initialiseHistory(1);
		}
	}
	
	
	
	/**
	 * Writes records 1..lastnum-1 from the arrays, replacing the whole file.
	 */
	public void writehistoryfile(int lastnum)  
	{	
			openfile();
			for (int i=1;i<lastnum;++i) {
            addRecord(tries[i],successes[i]);   
        	}  
        closefile();
    }  

    /**
     * The k-th non-blank line fills index k, e.g. a third line "4,3" sets tries[3] = 4 and
     * successes[3] = 3. A line without a comma still uses up an index but sets nothing, and
     * non-numeric fields throw NumberFormatException. When no line counts, the file is rewritten
     * with zeros.
     */
    public void readRecords()
       {  
       
       // read all records into the arrays of tries and successes
        	String a;
        	int b,c,d;
        	int i=0;
	        if (input == null) 
			{
				initialiseHistory(1);
			}
       	   else
       	
        	{
        	while	(input.hasNextLine())
            {
            a=input.nextLine();
             // Blank lines, such as a trailing one, are skipped without using up an index.
             if (a.length()==0) continue;
             i=i+1;
             d=a.indexOf(',');
             if (d<0) continue;
             b=Integer.parseInt(a.substring(0,d).trim());
             c=Integer.parseInt(a.substring(d+1).trim());
             tries[i]=b;
             successes[i]=c;
             	
            }
            if (i==0) 
			{
				initialiseHistory(1);
			}
           
           } 
       }
      
	

       /**
        * Writes one "tries,successes" line ending in the platform line separator; does nothing
        * when the file is not open.
        */
       public void addRecord(int grade1, int grade2)
      {  

	  try   
       { if ( output == null ) 
           return; 

        output.format( "%d,%d%n", grade1, grade2 );

	   }
	   catch ( Exception e ) 
	   {
	   JOptionPane.showMessageDialog( null, "ERROR in addRecord:\n" + e.toString() );
	   }

    }   
}

	/**
	 * Plain holder for one tries/successes pair, both 0 by default.
	 */
	class HistoryRecord {  

	private int tries;  
	private int successes;  
	public HistoryRecord(){    this(0, 0);  }   
	public HistoryRecord( int a, int f ){    
			setTries( a );    
			setSuccesses( f );  
	}   
	public void setTries( int t ){    
			tries =t;  
	}    
	public int getTries(){    
			return tries;  
	}   
	public void setSuccesses( int s ){    
			successes = s;  
	}   
	public int getSuccesses(){    
			return successes;  
	} 
}

}
