package comida.com.adivina.adivinacomida;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Client of the PHP score web service (SW: servicio web). The service's address is the system
 * property puntuaciones.url. A call that fails is logged and saves nothing, or lists what was read.
 */
public class AlmacenPuntuacionesSW_PHP implements AlmacenPuntuaciones {

	private final String url = System.getProperty("puntuaciones.url", "http://localhost:8080/puntuaciones/");

	public void guardarPuntuacion(int puntos, String nombre, long fecha) {
		try {
			leer("nueva.php?puntos=" + puntos + "&nombre=" + URLEncoder.encode(nombre, "UTF-8")
					+ "&fecha=" + fecha, new Vector<String>());
		} catch (IOException e) {
			Log.e("AlmacenPuntuaciones", "No se pudo guardar la puntuacion", e);
		}
	}

	public Vector<String> listaPuntuaciones(int cantidad) {
		Vector<String> result = new Vector<String>();
		try {
			leer("lista.php?max=" + cantidad, result);
		} catch (IOException e) {
			Log.e("AlmacenPuntuaciones", "No se pudo leer la lista de puntuaciones", e);
		}
		return result;
	}

	// Pide peticion al servicio y anade cada linea de la respuesta a lineas.
	private void leer(String peticion, Vector<String> lineas) throws IOException {
		HttpURLConnection conexion = (HttpURLConnection) new URL(url + peticion).openConnection();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(conexion.getInputStream(), "UTF-8"));
			String linea;
			while ((linea = reader.readLine()) != null) {
				lineas.add(linea);
			}
			reader.close();
		} finally {
			conexion.disconnect();
		}
	}
}
