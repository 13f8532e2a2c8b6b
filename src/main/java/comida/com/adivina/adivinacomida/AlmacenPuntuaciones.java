/*
 * Defines a score store that saves scores and returns them as strings.
 */
package comida.com.adivina.adivinacomida;

import java.util.Vector;

public interface AlmacenPuntuaciones {
	public void guardarPuntuacion(int puntos, String nombre, long fecha);
	public Vector<String> listaPuntuaciones(int cantidad);
}
