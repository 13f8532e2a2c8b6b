// Stand-in for the PHP score web service that AlmacenPuntuacionesSW_PHP calls: it keeps the scores
// in memory. nueva.php?puntos=&nombre=&fecha= stores one; lista.php?max= answers at most max lines
// "puntos nombre", highest score first. Start it with
// java stubs/puntuaciones/ServidorPuntuaciones.java [port] (8080 by default).
package puntuaciones;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorPuntuaciones {

	public static void main(String[] args) throws IOException {
		arrancar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	/**
	 * Starts the service on localhost at puerto (0 takes a free port) under /puntuaciones/.
	 */
	public static HttpServer arrancar(int puerto) throws IOException {
		final List<String[]> puntuaciones = new ArrayList<String[]>();
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
		servidor.createContext("/puntuaciones/nueva.php", exchange -> {
			Map<String, String> parametros = parametros(exchange);
			synchronized (puntuaciones) {
				puntuaciones.add(new String[] { parametros.get("puntos"), parametros.get("nombre"),
						parametros.get("fecha") });
			}
			responder(exchange, "OK\n");
		});
		servidor.createContext("/puntuaciones/lista.php", exchange -> {
			int max = Integer.parseInt(parametros(exchange).get("max"));
			List<String[]> ordenadas;
			synchronized (puntuaciones) {
				ordenadas = new ArrayList<String[]>(puntuaciones);
			}
			ordenadas.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
			StringBuilder respuesta = new StringBuilder();
			for (int i = 0; i < Math.min(max, ordenadas.size()); i++) {
				respuesta.append(ordenadas.get(i)[0]).append(' ').append(ordenadas.get(i)[1]).append('\n');
			}
			responder(exchange, respuesta.toString());
		});
		servidor.start();
		return servidor;
	}

	private static Map<String, String> parametros(HttpExchange exchange) {
		Map<String, String> parametros = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String par : query == null ? new String[0] : query.split("&")) {
			String[] claveValor = par.split("=", 2);
			parametros.put(claveValor[0],
					claveValor.length > 1 ? URLDecoder.decode(claveValor[1], StandardCharsets.UTF_8) : "");
		}
		return parametros;
	}

	private static void responder(HttpExchange exchange, String texto) throws IOException {
		byte[] cuerpo = texto.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream salida = exchange.getResponseBody()) {
			salida.write(cuerpo);
		}
	}
}
