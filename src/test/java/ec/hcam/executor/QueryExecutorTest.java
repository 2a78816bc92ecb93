/*
 * Starts an embedded OpenEJB container with one DataSource and injects QueryExecutor into the
 * test. It then creates a table and inserts two rows, one through a named parameter and one
 * literal. Finally it checks that selects return those rows as Fila objects, both unfiltered and
 * filtered by a parameter.
 */
package ec.hcam.executor;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;

import org.junit.Test;

public class QueryExecutorTest {

	/**
	 * Row type for the selects; the assertions read nombre, so the executor is expected to fill
	 * this public field from the query result.
	 */
	public static class Fila {
		public int id;
		public String nombre;
	}

	@EJB
	QueryExecutor executor;

	@Test
	public void insertaYConsulta() throws Exception {
		Properties p = new Properties();
		p.put("jdbc/hcam", "new://Resource?type=DataSource");
		p.put("jdbc/hcam.JtaManaged", "false");
		// Caps the pool at one connection; MaxWait gives up after 1000 ms waiting for it.
		p.put("jdbc/hcam.MaxTotal", "1");
		p.put("jdbc/hcam.MaxWait", "1000");
		p.put("java.naming.factory.initial", "org.apache.openejb.core.OpenEJBInitialContextFactory");
		EJBContainer container = EJBContainer.createEJBContainer(p);
		try {
			// Binding the test under "inject" makes the container fill the @EJB field; without it
			// executor stays null.
			container.getContext().bind("inject", this);
			executor.executeQueryInsert("CREATE TABLE t (id INT, nombre VARCHAR(9))", null);
			executor.executeQueryInsert("INSERT INTO t VALUES (1, :nombre)", singletonMap("nombre", "uno"));
			executor.executeQueryInsert("INSERT INTO t VALUES (2, 'dos')", null);
			List lista = executor.executeQuery("SELECT * FROM t ORDER BY id", null, Fila.class);
			assertEquals(2, lista.size());
			assertEquals("uno", ((Fila) lista.get(0)).nombre);
			lista = executor.executeQuery("SELECT * FROM t WHERE id = :id", singletonMap("id", 2), Fila.class);
			assertEquals("dos", ((Fila) lista.get(0)).nombre);
		} finally {
			container.close();
		}
	}
}
