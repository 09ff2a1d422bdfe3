/*
 * Drives a real NewFrame through Swing events and checks its fields, icons and the history file
 * under a temporary home folder. setUp points user.home at that folder before any frame is built,
 * and tearDown clears the six launch properties and disposes the frame, so each test starts fresh.
 * Runs that a click starts on another thread are awaited by polling frame.wait. The exit paths end
 * the JVM, so that test runs the program in a child process and reads what EnLoader prints there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the game's jobs on the real frame, built as Dafero2 builds it, with the history under a
 * temporary home folder.
 */
public class NewFrameTest
{
	/**
	 * A fresh empty folder per test, deleted afterwards, so history files from one test never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder home=new TemporaryFolder();

	/**
	 * Stays null when the constructor throws, as in aNonNumericLaunchValueThrows; tearDown checks
	 * for that.
	 */
	NewFrame frame;

	@Before
	public void setUp()
	{
		// Must run before a NewFrame is built, since DataPaths reads user.home on each call;
		// history then lands at, e.g., <tmp>/.Dafero2/Files/DData2/history0.txt.
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void tearDown() throws Exception
	{
		// These are the launch values NewFrame reads; clearing them keeps, e.g., usr=7 or page=two
		// from leaking into the next test.
		for (String name : new String[] {"lvl", "case", "page", "choice", "fromwhereLoader", "usr"})
		{
			System.clearProperty(name);
		}
		if (frame!=null)
		{
			// Disposed on the event thread and awaited, so frames do not pile up across tests.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	// ---- how a user plays it

	void click(JLabel label) throws Exception
	{
		// A single click at (1,1) sent straight to the label; invokeAndWait returns only after its
		// mouse listeners have run.
		SwingUtilities.invokeAndWait(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, 1, 1, 1, false)));
	}

	void press(JButton button) throws Exception
	{
		// doClick(0) presses with no visible delay; the listeners have run when this returns.
		SwingUtilities.invokeAndWait(() -> button.doClick(0));
	}

	/**
	 * Polls every 20 ms and fails once millis have passed, e.g. 2000 gives up after about two
	 * seconds.
	 */
	static void waitUntil(BooleanSupplier done, long millis) throws Exception
	{
		long end=System.currentTimeMillis()+millis;
		while (!done.getAsBoolean())
		{
			if (System.currentTimeMillis()>end)
			{
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for a thread that a click started: it locks input, then unlocks it. */
	void waitForRun() throws Exception
	{
		// Both waits are needed: checking only for !wait could pass before the thread has set
		// wait, while the run is still ahead.
		waitUntil(() -> frame.wait, 2000);
		waitUntil(() -> !frame.wait, 20000);
	}

	/** Sound off, the given first numbers ticked, Play, and the round shown. */
	void startRound(int... firsts) throws Exception
	{
		// Clicking circle2Label first sets withsound to false, as theRoundMarksSwitchSound
		// asserts.
		frame=new NewFrame();
		click(frame.circle2Label);
		for (int first : firsts)
		{
			click(frame.acceptchoicenumLabel[first]);
		}
		press(frame.playb);
		// Play locks input while the round is set up; the round is ready once wait is false again.
		waitUntil(() -> !frame.wait, 10000);
	}

	File historyFile(int user)
	{
		// Written out in full, so a change to DataPaths or APP_ID shows up here as a failure.
		return new File(home.getRoot(), ".Dafero2/Files/DData2/history"+user+".txt");
	}

	List<String> history() throws Exception
	{
		// User 0's file, used by the tests that set no usr;
		// startOpensOnTheChoiceScreenWithTheUsersHistory shows usr picks the file.
		return Files.readAllLines(historyFile(0).toPath(), StandardCharsets.UTF_8);
	}

	/** Writes record lines "tries,successes", 1..45; records not given get 0,0. */
	void writeHistory(String... records) throws Exception
	{
		List<String> lines=new ArrayList<>();
		for (int i=1;i<46;i++)
		{
			// Line i holds record i, so writeHistory("3,2") gives "3,2" and then 44 lines of
			// "0,0".
			lines.add(i<=records.length ? records[i-1] : "0,0");
		}
		// The folder is made here because the history may be written before any frame exists.
		historyFile(0).getParentFile().mkdirs();
		Files.write(historyFile(0).toPath(), lines, StandardCharsets.UTF_8);
	}

	// ---- job 1: start

	@Test
	public void startOpensOnTheChoiceScreenWithTheUsersHistory() throws Exception
	{
		System.setProperty("usr", "7");
		frame=new NewFrame();
		assertTrue(frame.isShowing());
		assertEquals("CHOOSE THE NUMBERS YOU WANT TO", frame.choice1Label.getText());
		// An x above zero means on screen; hidden parts sit at x=-1000, as later asserts show.
		assertTrue(frame.acceptchoicenumLabel[2].getX()>0);
		assertFalse(frame.playb.isEnabled());
		press(frame.historyb);
		// With usr=7 the history button writes 45 records to history7.txt and leaves history0.txt
		// unmade.
		assertEquals(45, Files.readAllLines(historyFile(7).toPath()).size());
		assertFalse(historyFile(0).exists());
	}

	@Test(expected=NumberFormatException.class)
	public void aNonNumericLaunchValueThrows()
	{
		// A launch value that is not a number fails the constructor with NumberFormatException.
		System.setProperty("page", "two");
		frame=new NewFrame();
	}

	// ---- job 2: sound on / off

	@Test
	public void theRoundMarksSwitchSound() throws Exception
	{
		frame=new NewFrame();
		click(frame.circle2Label);
		assertFalse(frame.withsound);
		assertSame(frame.circledotIcon, frame.circle2Label.getIcon());
		click(frame.circle1Label);
		assertTrue(frame.withsound);
		assertSame(frame.circleWIcon, frame.circle2Label.getIcon());
	}

	// ---- job 3: choose first numbers

	@Test
	public void playIsEnabledOnlyWhileAFirstNumberIsTicked() throws Exception
	{
		frame=new NewFrame();
		click(frame.acceptchoicenumLabel[5]);
		assertTrue(frame.playb.isEnabled());
		assertSame(frame.accept2Icon, frame.acceptchoicenumLabel[5].getIcon());
		click(frame.acceptchoicenumLabel[8]);
		// With 8 still ticked, unticking 5 keeps Play on; unticking 8 then leaves none ticked and
		// turns it off.
		click(frame.acceptchoicenumLabel[5]);
		assertTrue(frame.playb.isEnabled());
		click(frame.acceptchoicenumLabel[8]);
		assertFalse(frame.playb.isEnabled());
		assertSame(frame.accept1Icon, frame.acceptchoicenumLabel[8].getIcon());
	}

	// ---- job 4: play a round

	@Test
	public void aRoundShowsATickedSubtractionAndUnlocksTheAnswers() throws Exception
	{
		startRound(9);
		assertEquals(9, frame.number1ofDiff);
		// With 9 alone ticked the first number is always 9, and the difference is 9 minus the
		// second.
		assertEquals(9-frame.number2ofDiff, frame.theDiff);
		assertSame(frame.IconDiffG[9], frame.num1OfDiffLabel.getIcon());
		assertSame(frame.IconDiffG[frame.number2ofDiff], frame.num2OfDiffLabel.getIcon());
		for (int i=1;i<10;i++)
		{
			assertTrue(frame.button[i].isEnabled());
		}
		assertTrue(frame.teacherb.isEnabled());
		assertFalse(frame.playb.isEnabled());
	}

	// a draw that never accepts the repeat would loop for ever
	@Test(timeout=10000)
	public void theDrawNeverRepeatsThePreviousPairUnlessTwoAloneIsTicked() throws Exception
	{
		frame=new NewFrame();
		click(frame.acceptchoicenumLabel[3]);
		// 0 is never a record number (they run 1..45), so the first draw cannot match it.
		int previous=0;
		for (int n=0;n<30;n++)
		{
			frame.thenumbersOfDiff();
			assertEquals(3, frame.number1ofDiff);
			// sirainfile maps a pair to its record number, the line of that pair in the history
			// file.
			int record=frame.sirainfile[3][frame.number2ofDiff];
			assertNotEquals(previous, record);
			previous=record;
		}
		// With 2 alone ticked only 2 - 1 exists, so the draw must repeat it; the timeout catches a
		// draw that loops.
		click(frame.acceptchoicenumLabel[3]);
		click(frame.acceptchoicenumLabel[2]);
		for (int n=0;n<3;n++)
		{
			frame.thenumbersOfDiff();
			assertEquals(1, frame.theDiff);
		}
	}

	@Test
	public void theDrawFavoursFailedLessTriedAndUntriedPairs() throws Exception
	{
		String[] records=new String[45];
		Arrays.fill(records, "10,10");
		frame=new NewFrame();
		// The frame is built only to read record numbers; 9-1 has always failed, 9-2 is untried
		// and 9-3 has few tries, while every other record is 10 tries with 10 successes.
		records[frame.sirainfile[9][1]-1]="10,0";
		records[frame.sirainfile[9][2]-1]="0,0";
		records[frame.sirainfile[9][3]-1]="2,2";
		writeHistory(records);
		click(frame.acceptchoicenumLabel[9]);
		int[] count=new int[10];
		for (int n=0;n<600;n++)
		{
			frame.thenumbersOfDiff();
			count[frame.number2ofDiff]++;
		}
		for (int favoured=1;favoured<4;favoured++)
		{
			for (int plain=4;plain<9;plain++)
			{
				// Over 600 draws each of 9-1, 9-2 and 9-3 must come up more than twice as often as
				// each of 9-4 to 9-8.
				assertTrue(count[favoured]>2*count[plain]);
			}
		}
	}

	// ---- job 5: answer

	@Test
	public void answersShowTheirColourAndAreRecorded() throws Exception
	{
		startRound(9);
		int record=frame.sirainfile[9][frame.number2ofDiff];
		int diff=frame.theDiff;
		// Never equals diff and stays in 1..9: diff 4 gives 5, diff 9 gives 1.
		int wrong=diff%9+1;
		press(frame.button[wrong]);
		assertSame(frame.IconR[wrong], frame.button[wrong].getIcon());
		assertTrue(frame.wait);
		// A wrong answer counts one try and no success, and input stays locked for a while.
		assertEquals("1,0", history().get(record-1));
		waitUntil(() -> !frame.wait, 5000);

		press(frame.button[diff]);
		assertSame(frame.IconG[diff], frame.button[diff].getIcon());
		assertSame(frame.IconDiffG[diff], frame.answerOfDiffLabel.getIcon());
		// The right answer adds a try and a success, giving "2,1", and then parks its button at
		// -1000.
		assertEquals("2,1", history().get(record-1));
		waitUntil(() -> frame.playb.isEnabled(), 5000);
		assertTrue(frame.homeb.isEnabled());
		assertEquals(-1000, frame.button[diff].getX());

		// a right answer after help (the ball or the teacher) records nothing
		press(frame.playb);
		waitUntil(() -> !frame.wait, 10000);
		// Set directly, as taking the ball or teacher help would, so the right answer that follows
		// must leave every record as it was.
		frame.hastakenhelp=true;
		List<String> before=history();
		press(frame.button[frame.theDiff]);
		assertEquals(before, history());
		waitUntil(() -> frame.playb.isEnabled(), 5000);
	}

	// ---- job 6: ball help

	@Test
	public void theBallCountsBackAndUpAndUnlocksTheBoard() throws Exception
	{
		startRound(2);
		click(frame.accepttobackLabel);
		assertEquals(1, frame.themethod);
		// slots already used by earlier runs
		frame.arcLabelsused=20;
		frame.backarcLabelsused=20;
		click(frame.ballLabel);
		assertTrue(frame.hastakenhelp);
		waitForRun();
		// one big arc to 2, then one hop back
		assertEquals(1, frame.arcLabelsused);
		assertEquals(1, frame.backarcLabelsused);
		// After the run its arcs are hidden again at -1000.
		assertEquals(-1000, frame.arcLabel[1].getX());
		assertEquals(-1000, frame.backarcLabel[1].getX());
		assertTrue(frame.button[1].isEnabled());

		click(frame.accepttofrontLabel);
		assertEquals(2, frame.themethod);
		frame.arcLabelsused=20;
		click(frame.ballLabel);
		waitForRun();
		// one big arc to 1, then one hop up, and the related addition 1 + ? = 2
		assertEquals(2, frame.arcLabelsused);
		assertTrue(frame.additionPanel.getX()>0);
		// The related addition shows 2 as its total.
		assertSame(frame.IconDiffG[2], frame.bnum1OfDiffLabel.getIcon());
		assertEquals(-1000, frame.arcLabel[2].getX());
		assertTrue(frame.button[1].isEnabled());
	}

	// ---- job 7: teacher help

	@Test
	public void theTeacherPicksTheMethodByTheHalfRule() throws Exception
	{
		startRound(2);
		// The pair is replaced by 9 - 3 = 6: 3 is below half of 9, so the teacher counts back
		// three hops, using three back arcs.
		frame.number1ofDiff=9;
		frame.number2ofDiff=3;
		frame.theDiff=6;
		press(frame.teacherb);
		assertEquals(1, frame.themethod);
		assertSame(frame.circledotIcon, frame.accepttobackLabel.getIcon());
		assertTrue(frame.hastakenhelp);
		waitForRun();
		assertEquals(3, frame.backarcLabelsused);

		// 9 - 7 = 2: 7 is above half of 9, so it counts up from 7: one big arc plus two hops makes
		// three arcs.
		frame.number2ofDiff=7;
		frame.theDiff=2;
		press(frame.teacherb);
		assertEquals(2, frame.themethod);
		assertSame(frame.circledotIcon, frame.accepttofrontLabel.getIcon());
		waitForRun();
		assertEquals(3, frame.arcLabelsused);
	}

	// ---- job 8: draw arcs

	@Test
	public void circlesChainArcsAndCancelRemovesThem() throws Exception
	{
		startRound(2);
		click(frame.circleLabel[3]);
		click(frame.circleLabel[7]);
		click(frame.circleLabel[5]);
		// 3 to 7 draws a forward arc over 4; 7 to 5 a back arc over 2; circle 5 becomes the next
		// start and turns green.
		assertSame(frame.arcIcon[4], frame.arcLabel[1].getIcon());
		assertTrue(frame.arcLabel[1].getX()>0);
		assertSame(frame.backarcIcon[2], frame.backarcLabel[1].getIcon());
		assertTrue(frame.backarcLabel[1].getX()>0);
		assertSame(frame.IconCircleG, frame.circleLabel[5].getIcon());
		assertTrue(frame.cancelarcsb.isEnabled());

		// the start circle clicked again is dropped
		click(frame.circleLabel[5]);
		// -1 means no start circle is chosen.
		assertEquals(-1, frame.beginofnewarc);
		assertSame(frame.IconCircleY, frame.circleLabel[5].getIcon());

		press(frame.cancelarcsb);
		assertEquals(-1000, frame.arcLabel[1].getX());
		assertEquals(-1000, frame.backarcLabel[1].getX());
		assertFalse(frame.cancelarcsb.isEnabled());
		// After Cancel the arc slots start again at 1.
		click(frame.circleLabel[1]);
		click(frame.circleLabel[2]);
		assertEquals(1, frame.arcLabelsused);
	}

	// ---- job 9: instructions

	@Test
	public void anInstructionLocksInputThenUnlocksIt() throws Exception
	{
		startRound(2);
		// The instruction locks input at once, disables the answers soon after, then restores both
		// within eight seconds.
		press(frame.instructions3b);
		assertTrue(frame.wait);
		waitUntil(() -> !frame.button[1].isEnabled(), 1000);
		waitUntil(() -> !frame.wait, 8000);
		assertTrue(frame.button[1].isEnabled());
		assertTrue(frame.instructions3b.isEnabled());
	}

	// ---- job 10: home

	@Test
	public void homeReturnsToTheChoiceScreen() throws Exception
	{
		startRound(2);
		// With 2 ticked the pair is 2 - 1, so button 1 is the right answer and ends the round.
		press(frame.button[1]);
		waitUntil(() -> frame.homeb.isEnabled(), 5000);
		press(frame.homeb);
		assertTrue(frame.acceptchoicenumLabel[2].getX()>0);
		assertTrue(frame.historyb.getX()>0);
		assertEquals(-1000, frame.ballLabel.getX());
		assertTrue(frame.playb.isEnabled());
	}

	// ---- job 11: history

	@Test
	public void theHistoryListsAGroupsPairsWithTheirBars() throws Exception
	{
		// Records 1..3 are the pairs 2-1, 3-1 and 3-2, as the labels below show.
		writeHistory("3,2", "0,0", "2,2");
		frame=new NewFrame();
		press(frame.historyb);
		assertTrue(frame.diffchoiceLabel[1].getX()>0);
		click(frame.diffchoiceLabel[1]);
		// 2 - 1 has failed once: a two-thirds green bar on red
		assertEquals("2 - 1", frame.numbersLabel[1].getText());
		assertEquals("2 / 3 ", frame.numsuccessLabel[1].getText());
		assertTrue(frame.numsuccessLabel[1].getX()>0);
		assertEquals(Color.red, frame.triesPanel[1].getBackground());
		// A delta of 1 allows for integer rounding of the bar width.
		assertEquals(frame.triesPanel[1].getWidth()*2/3, frame.successPanel[1].getWidth(), 1);
		// 3 - 1 is untried: yellow, no bar; 3 - 2 always right: a full bar on yellow
		assertEquals(Color.yellow, frame.triesPanel[2].getBackground());
		assertEquals(-1000, frame.successPanel[2].getX());
		assertEquals(Color.yellow, frame.triesPanel[3].getBackground());
		assertEquals(frame.triesPanel[3].getWidth(), frame.successPanel[3].getWidth());

		// Group 5 hides group 1's rows and shows its own, ending with record 45, 10 - 9.
		click(frame.diffchoiceLabel[5]);
		assertTrue(frame.numbersLabel[1].getX()<0);
		assertEquals("10 - 9", frame.numbersLabel[45].getText());
		assertTrue(frame.numbersLabel[45].getX()>0);
	}

	// ---- job 12: clear history

	@Test
	public void clearHistoryGivesFortyFiveEmptyRecords() throws Exception
	{
		writeHistory("3,2", "5,5");
		frame=new NewFrame();
		press(frame.newhistoryb);
		press(frame.historyb);
		click(frame.diffchoiceLabel[1]);
		assertEquals("0 / 0 ", frame.numsuccessLabel[1].getText());
		List<String> lines=history();
		assertEquals(45, lines.size());
		for (String line : lines)
		{
			assertEquals("0,0", line);
		}
	}

	// ---- job 13: exit, in a child JVM that the Exit button or the window closing ends

	/** The child: starts the program as its users do, then leaves it one way or the other. */
	public static class Leave
	{
		public static void main(String[] args) throws Exception
		{
			// Built as Dafero2 builds it; the one frame it makes is the first in getFrames.
			Dafero2.main(args);
			NewFrame frame=(NewFrame)Frame.getFrames()[0];
			if (args[0].equals("button"))
			{
				SwingUtilities.invokeAndWait(() -> frame.exitb.doClick(0));
			}
			else
			{
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
			// If the exit path does not end the JVM within ten seconds, exit value 3 fails the
			// parent's check for 0.
			Thread.sleep(10000);
			System.exit(3);
		}
	}

	@Test
	public void exitHandsTheLaunchValuesToTheLoader() throws Exception
	{
		String java=System.getProperty("java.home")+"/bin/java";
		for (String way : new String[] {"button", "window"})
		{
			// The child inherits the class path, so the loader class is found, and it prints into
			// the child's output through the inherited I/O.
			Process child=new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"-Duser.home="+home.getRoot(), "-Dlvl=1", "-Dcase=2", "-Dpage=3", "-Dchoice=4",
				"-DfromwhereLoader=5", "-Dusr=7", "NewFrameTest$Leave", way).redirectErrorStream(true).start();
			// Reads all output before waitFor, so a full pipe cannot stall the child.
			String output=new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(child.waitFor(30, TimeUnit.SECONDS));
			// AppLauncher exits with 0 after starting the loader, for both the button and the
			// window close.
			assertEquals(output, 0, child.exitValue());
			assertTrue(output, output.contains("EnLoader stand-in: lvl=1 case=2 page=3 choice=4 fromwhereLoader=5 usr=7"));
		}
	}

	// ---- job 14: range message

	@Test
	public void theMessageEndsWithTheRange() throws Exception
	{
		frame=new NewFrame();
		// The range 2..4 appears as "2, 3, 4" at the end of the message, and the text panel comes
		// on screen.
		frame.displayTextMessage(2, 4);
		assertTrue(frame.text3Label.getText().endsWith("2, 3, 4"));
		assertTrue(frame.textPanel.getX()>0);
	}
}
