/*
 * Checks the whole score path from the menu. A finished game's result, with puntuacion and name,
 * is stored through AlmacenPuntuacionesSW_PHP, and the menu then opens Puntuaciones, which lists
 * the stored scores. One test runs against the in-memory ServidorPuntuaciones and the other
 * against a port where nothing listens. The system property puntuaciones.url points the store at
 * the chosen port.
 */
package comida.com.adivina.adivinacomida;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import puntuaciones.ServidorPuntuaciones;

@RunWith(RobolectricTestRunner.class)
public class PuntuacionesTest {

	private HttpServer servidor;

	@After
	public void parar() {
		if (servidor != null) {
			servidor.stop(0);
		}
		// The store reads this property when it is constructed, so clearing it here keeps one
		// test's port from leaking into the next.
		System.clearProperty("puntuaciones.url");
	}

	private static void usarPuerto(int puerto) {
		System.setProperty("puntuaciones.url", "http://localhost:" + puerto + "/puntuaciones/");
	}

	// Juega una partida desde el menu: Juego devuelve la puntuacion y el nombre a la peticion 1234.
	private static void terminarPartida(Activity menu, int puntuacion, String nombre) {
		Intent juego = MainActivityTest.jugar(menu).intent;
		// receiveResult calls the menu's onActivityResult with the intent it sent to the game, so
		// the request code 1234 matches what the menu expects.
		shadowOf(menu).receiveResult(juego, Activity.RESULT_OK,
				new Intent().putExtra("puntuacion", puntuacion).putExtra("name", nombre));
	}

	private static List<String> filasDeLaLista(Activity menu) {
		ListActivity lista = Robolectric.buildActivity(Puntuaciones.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
		ListAdapter adaptador = lista.getListAdapter();
		List<String> filas = new ArrayList<String>();
		for (int i = 0; i < adaptador.getCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh row; its titulo text is
			// the line the service sent, "puntos nombre".
			TextView titulo = adaptador.getView(i, null, lista.getListView()).findViewById(R.id.titulo);
			filas.add(titulo.getText().toString());
		}
		return filas;
	}

	@Test
	public void cadaPartidaSeGuardaEnElServidorYSeListaDeMayorAMenor() throws Exception {
		// Port 0 lets the system pick a free port, and the real port is read back for the URL.
		servidor = ServidorPuntuaciones.arrancar(0);
		usarPuerto(servidor.getAddress().getPort());
		Activity menu = MainActivityTest.arrancar();
		terminarPartida(menu, 300, "Ana");
		// Throws away the list opened after the first game, so filasDeLaLista reads the one opened
		// after the second.
		shadowOf(menu).getNextStartedActivity();
		terminarPartida(menu, 500, "Luis María");
		// The name with a space and an accented letter must survive URL encoding and decoding. The
		// rows come highest score first.
		assertEquals(Arrays.asList("500 Luis María", "300 Ana"), filasDeLaLista(menu));
	}

	@Test
	public void sinServidorElMenuGuardaYListaSinFallar() throws Exception {
		// The test opens and then closes a free port, so nothing listens there. Requests fail, the
		// store only logs the error, and the list ends up empty without an exception.
		ServerSocket libre = new ServerSocket(0);
		usarPuerto(libre.getLocalPort());
		libre.close();
		Activity menu = MainActivityTest.arrancar();
		terminarPartida(menu, 300, "Ana");
		assertEquals(Arrays.asList(), filasDeLaLista(menu));
	}
}
