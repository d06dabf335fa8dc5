/*
 * Checks that WriteVersion.main prints the standard banner, adds the verbose message after it for
 * a lone -v, and prints only the banner when -v follows another argument.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.PanDevice.EventLog.TestSupport;

import org.junit.jupiter.api.Test;

class WriteVersionTest
{
    static String run(String... args)
    {
        return TestSupport.stdout(() -> WriteVersion.main(args));
    }

    @Test
    void bannerAloneOrWithBuildDetails()
    {
        String banner = WriteVersion.stdMsg + System.lineSeparator();
        assertEquals(banner, run());
        assertEquals(banner + WriteVersion.verboseMsg + System.lineSeparator(), run("-v"));
        assertEquals(banner, run("-x", "-v"));
    }
}
