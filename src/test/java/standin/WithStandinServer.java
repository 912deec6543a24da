package standin;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests of either program whose network calls go to the stand-in server: it runs for the whole test class. */
public abstract class WithStandinServer
{
	@BeforeClass
	public static void startServer() throws Exception
	{
		StandinServer.start(0);
	}

	@AfterClass
	public static void stopServer()
	{
		StandinServer.stop();
	}
}
