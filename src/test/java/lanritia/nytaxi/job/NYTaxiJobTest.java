/*
 * Runs the whole job end to end on a temporary input folder and checks the single reducer output
 * file it writes.
 */
package lanritia.nytaxi.job;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NYTaxiJobTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Builds a yellow-layout row that varies only in pickup date and pickup and drop-off location.
	 */
	private static String viaje(String PUDate, String origen, String destino) {
		return "1," + PUDate + ",2018-01-07 23:59:00,1,1.5,1,N," + origen + "," + destino + ",1,7,0,0.5,1,0,0.3,8.8";
	}

	@Test
	public void countsTheTripsThatMeetTheFiltersPerYearMonthAndVehicle() throws Exception {
		File entrada = carpeta.newFolder("entrada");
		Files.write(new File(entrada, "viajes.csv").toPath(), Arrays.asList(
				"Dispatching_base_num,Pickup_date,locationID",
				viaje("2018-01-07 10:00:00", "41", "24"),
				viaje("2018-01-07 12:30:00", "41", "24"),
				viaje("2018-01-07 13:00:00", "41", "24"),
				viaje("2018-01-08 11:00:00", "41", "24"),
				viaje("2018-01-07 11:00:00", "42", "24"),
				viaje("2018-01-07 11:00:00", "41", "25"),
				"B00001,2018-01-07 11:00:00,41"));
		// Only the output path is built; the folder itself is not created here.
		String salida = new File(carpeta.getRoot(), "salida").getPath();

		NYTaxiJob.ejecutarJob(entrada.getPath(), salida, "10-12", "1", "1-2018", "41", "24");

		// Of the six yellow rows only two are counted under 2018 - 1 - yellow, and one line lands
		// under Basura.
		assertEquals(Arrays.asList("2018 - 1 - yellow\t2", "Basura\t1"),
				Files.readAllLines(new File(salida, "part-r-00000").toPath()));
	}

}
