/*
 * Tests the main menu through Robolectric, starting it from the manifest's MAIN/LAUNCHER intent,
 * so MainActivity being the launcher is itself checked. The static helpers arrancar and jugar are
 * shared with JuegoTest and PuntuacionesTest, which start their flows from this same menu. Each
 * button test presses one image button and checks which activity the menu starts, or whether the
 * menu finishes.
 */
package comida.com.adivina.adivinacomida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Starts the app as its host does: the activity of the manifest's MAIN/LAUNCHER intent.
	 */
	static Activity arrancar() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when no launcher activity is declared, which
		// would make the next line throw NullPointerException.
		Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> actividad = Class.forName(lanzador.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(actividad, lanzador).setup().get();
	}

	// Pulsa Jugar en el menu; devuelve la actividad que arranca para resultado.
	static IntentForResult jugar(Activity menu) {
		menu.findViewById(R.id.imageButtonJugar).performClick();
		// Reading the next started activity for a result takes that record from the shadow's list,
		// so a later call sees only activities started after it.
		return shadowOf(menu).getNextStartedActivityForResult();
	}

	private static String texto(Activity actividad, int id) {
		return ((TextView) actividad.findViewById(id)).getText().toString();
	}

	private static Intent pulsar(int boton) throws ClassNotFoundException {
		Activity menu = arrancar();
		menu.findViewById(boton).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void arrancaConElMenu() throws Exception {
		Activity menu = arrancar();
		assertTrue(menu instanceof MainActivity);
		assertEquals("JUGAR", texto(menu, R.id.textViewJugar));
		assertEquals("PUNTUACIONES", texto(menu, R.id.textViewPunt));
		assertEquals("ACERCA DE", texto(menu, R.id.textViewAcerca));
		assertEquals("SALIR", texto(menu, R.id.textViewExit));
	}

	@Test
	public void jugarAbreJuegoParaLaPeticion1234() throws Exception {
		IntentForResult juego = jugar(arrancar());
		assertEquals(Juego.class.getName(), juego.intent.getComponent().getClassName());
		assertEquals(1234, juego.requestCode);
	}

	@Test
	public void puntuacionesAbreLaLista() throws Exception {
		assertEquals(Puntuaciones.class.getName(), pulsar(R.id.imageButtonPunt).getComponent().getClassName());
	}

	@Test
	public void acercaDeAbreSuPantalla() throws Exception {
		Activity acercaDe = Robolectric.buildActivity(AcercaDe.class, pulsar(R.id.imageButtonAcerca)).setup().get();
		// The test treats the first child of the content frame as a TextView, so the acercade
		// layout's root must be the TextView holding acerca_de_texto.
		ViewGroup contenido = acercaDe.findViewById(android.R.id.content);
		assertEquals(acercaDe.getString(R.string.acerca_de_texto),
				((TextView) contenido.getChildAt(0)).getText().toString());
	}

	@Test
	public void salirCierraElMenu() throws Exception {
		Activity menu = arrancar();
		menu.findViewById(R.id.imageButtonExit).performClick();
		assertTrue(menu.isFinishing());
	}
}
