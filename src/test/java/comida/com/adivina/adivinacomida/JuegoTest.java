/*
 * Tests the dish-guessing game screen under Robolectric, opened with the same intent the menu's
 * Jugar button sends. Helpers find the right answer by matching the shown picture's resource name
 * against the four button texts. The jugar helper then answers a series of rounds, pressing Next
 * after each, and opens the Name screen that the game starts when the game ends. The tests check
 * the score, colours, hearts, timeout, the win and loss messages, the result sent back to the
 * menu, and Juego.parseFile.
 */
package comida.com.adivina.adivinacomida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	private static final int[] BOTONES = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };

	private Juego juego;

	// Juego como lo abre el boton Jugar del menu.
	@Before
	public void abrirJuego() throws Exception {
		// The intent comes from really pressing Jugar on the launcher activity, so any extras the
		// menu adds reach the game just as they do in the app.
		juego = Robolectric.buildActivity(Juego.class, MainActivityTest.jugar(MainActivityTest.arrancar()).intent)
				.setup().get();
	}

	private Button boton(int i) {
		return juego.findViewById(BOTONES[i]);
	}

	private int recurso(int id) {
		// The Robolectric shadow of a drawable reports the resource id it was created from, and
		// the tests compare these ids to tell which dish or heart image is shown.
		return shadowOf(((ImageView) juego.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	// Indice del boton con el nombre de la imagen mostrada.
	private int correcto() {
		// This only works because each dish image's resource entry name is also the text of one
		// button.
		String plato = juego.getResources().getResourceEntryName(recurso(R.id.imageViewFlag));
		// The loop has no bound: if no button matches, index 4 goes past BOTONES, which throws
		// ArrayIndexOutOfBoundsException and fails the test.
		for (int i = 0;; i++) {
			if (boton(i).getText().toString().equals(plato)) {
				return i;
			}
		}
	}

	private int color(int id) {
		return juego.getResources().getColor(id);
	}

	// Responde cada ronda, acertando o no, y pulsa Next; devuelve la pantalla Name que se abre.
	private Activity jugar(boolean... aciertos) {
		for (boolean acierto : aciertos) {
			// The wrong answer is the next button, wrapping around; for example, if the correct
			// button is 3, the wrong one is (3 + 1) % 4 = 0.
			boton(acierto ? correcto() : (correcto() + 1) % 4).performClick();
			juego.findViewById(R.id.imageButtonNext).performClick();
		}
		// After the last round the game must have started Name for a result with request code
		// 1111, and the test builds that screen from the recorded intent.
		IntentForResult name = shadowOf(juego).getNextStartedActivityForResult();
		assertEquals(1111, name.requestCode);
		return Robolectric.buildActivity(Name.class, name.intent).setup().get();
	}

	private static String mensaje(Activity name) {
		return ((TextView) name.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void aciertoSuma100YPoneVerde() {
		int bien = correcto();
		boton(bien).performClick();
		assertEquals("100", ((TextView) juego.findViewById(R.id.textViewPunt)).getText().toString());
		assertEquals(color(R.color.green), boton(bien).getCurrentTextColor());
	}

	@Test
	public void falloVaciaUnCorazonYMarcaRojoYVerde() {
		int bien = correcto();
		int mal = (bien + 1) % 4;
		boton(mal).performClick();
		assertEquals(R.drawable.heart_empty, recurso(R.id.imageViewVida3));
		assertEquals(color(R.color.red), boton(mal).getCurrentTextColor());
		assertEquals(color(R.color.green), boton(bien).getCurrentTextColor());
		for (int i = 0; i < 4; i++) {
			assertEquals(i == bien || i == mal ? View.VISIBLE : View.INVISIBLE, boton(i).getVisibility());
		}
		assertEquals("0", ((TextView) juego.findViewById(R.id.textViewPunt)).getText().toString());
	}

	@Test
	public void alAcabarElTiempoAvisaYCuentaComoFallo() {
		int bien = correcto();
		// Running the main looper 10 seconds ahead fires the delayed tasks due by then, so the
		// round's timer expires without the test really waiting.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("SE ACABO EL TIEMPO", ShadowToast.getTextOfLatestToast());
		// A timeout costs a heart, just like a wrong click.
		assertEquals(R.drawable.heart_empty, recurso(R.id.imageViewVida3));
		assertEquals(color(R.color.green), boton(bien).getCurrentTextColor());
		assertTrue(juego.findViewById(R.id.imageButtonNext).isEnabled());
	}

	@Test
	public void tresFallosPierden() {
		// Three misses in a row use up all the hearts.
		assertEquals("HAS PERDIDO !!!", mensaje(jugar(false, false, false)));
	}

	@Test
	public void perderLaUltimaVidaEnElUltimoPlatoPierde() {
		// Three hits, then three misses: losing the last heart on the sixth dish still shows the
		// loss message, not the win.
		assertEquals("HAS PERDIDO !!!", mensaje(jugar(true, true, true, false, false, false)));
	}

	@Test
	public void acertarTodoGanaYElNombreVuelveConLaPuntuacion() {
		// Six hits at 100 points each give the 600 checked below.
		Activity name = jugar(true, true, true, true, true, true);
		assertEquals("TE HAS PASADO EL JUEGO !!!", mensaje(name));
		((EditText) name.findViewById(R.id.editText1)).setText("Ana");
		name.findViewById(R.id.button1).performClick();
		// Robolectric does not pass results between activities by itself, so the test hands Name's
		// result intent to Juego's onActivityResult. Juego must then set its own result and
		// finish.
		shadowOf(juego).receiveResult(name.getIntent(), Activity.RESULT_OK,
				shadowOf(name).getResultIntent());
		Intent resultado = shadowOf(juego).getResultIntent();
		assertEquals(600, resultado.getIntExtra("puntuacion", -1));
		assertEquals("Ana", resultado.getStringExtra("name"));
		assertTrue(juego.isFinishing());
	}

	@Test
	public void parseFileDaUnaListaPorColumna() throws Exception {
		// The true argument makes the first row the keys. Each later row adds its values, column
		// by column, to those keys' lists. The check on keySet order means the map must keep the
		// header order.
		Map<String, List<String>> valores = Juego.parseFile(
				new ByteArrayInputStream("id,name\n0,paella\n1,pizza\n".getBytes("UTF-8")), ",", true);
		assertEquals(Arrays.asList("id", "name"), Arrays.asList(valores.keySet().toArray()));
		assertEquals(Arrays.asList("0", "1"), valores.get("id"));
		assertEquals(Arrays.asList("paella", "pizza"), valores.get("name"));
	}
}
