import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays a WAV file and returns at once; the callers sleep for the clip's length themselves.
 */
public class Sound
{
	public static void play(String file)
	{
		try
		{
			Clip clip=AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new File(file)));
			// the line is given back when the clip ends
			clip.addLineListener(event -> {if (event.getType()==LineEvent.Type.STOP){clip.close();}});
			clip.start();
		}
		catch( Throwable e )
		{
			// no file or no audio output: play nothing, so the round goes on
		}
	}
}
