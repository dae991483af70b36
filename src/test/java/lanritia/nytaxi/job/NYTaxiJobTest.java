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

	@Test
	public void countsTripsPerYearMonthAndVehicle() throws Exception {
		File entrada = carpeta.newFolder("entrada");
		Files.write(new File(entrada, "viajes.csv").toPath(), Arrays.asList(
				"Dispatching_base_num,Pickup_date,locationID",
				"1,2018-01-05 10:00:00,2018-01-05 10:10:00,1,1.5,1,N,41,24,1,7,0,0.5,1,0,0.3,8.8",
				"2,2018-01-31 23:50:00,2018-02-01 00:05:00,2,3.0,1,N,48,50,1,12,0.5,0.5,2,0,0.3,15.3",
				"B00001,2015-02-03 12:00:00,79"));
		String salida = new File(carpeta.getRoot(), "salida").getPath();

		NYTaxiJob.ejecutarJob(entrada.getPath(), salida, "0-23", "1", "1-2018", "41", "24");

		assertEquals(Arrays.asList("2015 - 2 - fhv\t1", "2018 - 1 - yellow\t2", "Basura\t1"),
				Files.readAllLines(new File(salida, "part-r-00000").toPath()));
	}

}
