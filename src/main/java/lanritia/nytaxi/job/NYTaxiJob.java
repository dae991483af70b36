/*
 * Driver for a MapReduce job that counts taxi trips by year, month and vehicle type. It reads
 * seven arguments (hour range, weekday, month-year, origin, destination, input folder and output
 * folder) and stores the filter values in the Configuration. It then runs NYTaxiMapper and
 * NYTaxiReducer over text input and output and blocks until the job ends.
 */
package lanritia.nytaxi.job;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.TextOutputFormat;

import lanritia.mapRed.NYTaxiMapper;
import lanritia.mapRed.NYTaxiReducer;

public class NYTaxiJob {
	public static void main(String args[]) {
	
		// With fewer than seven arguments the process exits with status -1 before touching Hadoop.
		if(args.length<7) {
			System.out.println("Se necesitan las carpetas de entrada y salida");
			System.exit(-1);
		}
		String rangoHora=args[0];
		String diaSemana=args[1];
		String mesAnio=args[2];
		String Origen=args[3];
		String Destino=args[4];
		
		String entrada=args[5];
		String salida=args[6];
		
          
		// Failures are only printed, so main still returns normally after a failed setup or run.
		try {
			ejecutarJob(entrada, salida, rangoHora, diaSemana,mesAnio,Origen,Destino);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
		
	}
	public static void ejecutarJob(String entrada, String salida, String rangoHora, String diaSemana, String mesAnio, String Origen, 
			String Destino) throws IOException, ClassNotFoundException, InterruptedException {
		// "8-10" gives desdeHora "8" and hastaHora "10". A value without '-' throws
		// ArrayIndexOutOfBoundsException, which main prints.
		String rangosHora[] = rangoHora.split("-");
		String desdeHora = rangosHora[0];
		String hastaHora = rangosHora[1];
		
		// Every value is set before Job.getInstance, which copies this Configuration, so later
		// changes here would not reach the mappers.
		Configuration conf = new Configuration();
		//PARAMETROS
		conf.set("desdeHora", desdeHora);
		conf.set("hastaHora", hastaHora);
		conf.set("diaSemana", diaSemana);
		conf.set("origen", Origen);
		conf.set("destino", Destino);
		conf.set("mes", mesAnio);
		
		
		//OBJETO JOB
		Job wcJob=Job.getInstance(conf,"Taller1 Job");
		//CLASE DE DONDE SE LEE EL .JAR
		wcJob.setJarByClass(NYTaxiJob.class);
		//Clase Mapper
		wcJob.setMapperClass(NYTaxiMapper.class);
		wcJob.setMapOutputKeyClass(Text.class);
		wcJob.setMapOutputValueClass(IntWritable.class);
		//Clase Reducer
		wcJob.setReducerClass(NYTaxiReducer.class);
		wcJob.setOutputKeyClass(Text.class);
		wcJob.setOutputValueClass(IntWritable.class);
		//carpeta entrada
		TextInputFormat.setInputPaths(wcJob, new Path(entrada));
		wcJob.setInputFormatClass(TextInputFormat.class);
		//carpeta de salida
		TextOutputFormat.setOutputPath(wcJob, new Path(salida));
		wcJob.setOutputFormatClass(TextOutputFormat.class);
		// Passing true prints job progress while the call blocks.
		wcJob.waitForCompletion(true);
		System.out.println(wcJob.toString());


	}

}
