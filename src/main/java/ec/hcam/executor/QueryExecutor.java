/*
 * Runs SQL through sql2o against the injected DataSource with DB2 quirks: executeQuery binds named
 * parameters and maps rows onto the given class, while executeQueryInsert runs one update in a
 * transaction and commits it.
 */
package ec.hcam.executor;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.sql2o.Connection;
import org.sql2o.Query;
import org.sql2o.QuirksMode;
import org.sql2o.Sql2o;

@Stateless
@LocalBean
public class QueryExecutor implements IQueryExecutor {

	@Resource(lookup="jdbc/hcam", type = DataSource.class)
	DataSource dataSource;

	@Override
	public List executeQuery(String queryString, Map<String, Object> parametros, Class classType) {
		Sql2o sql2o = new Sql2o(dataSource, QuirksMode.DB2);
		try (Query query = sql2o.createQuery(queryString)) {
			if (parametros != null) {
				for (String key : parametros.keySet()) {
					// Each key must match a :name placeholder in the SQL; a null map runs the
					// statement unbound.
					query.addParameter(key, parametros.get(key));
				}
			}
			return query.executeAndFetch(classType);
		}
	}

	@Override
	public void executeQueryInsert(String query, Map<String, Object> parametros) {
		Sql2o sql2o = new Sql2o(dataSource, QuirksMode.DB2);
		try (Connection con = sql2o.beginTransaction()) {
			Query queryInsert = con.createQuery(query);
			if (parametros != null) {
				for (String key : parametros.keySet()) {
					queryInsert.addParameter(key, parametros.get(key));
				}
			}
			queryInsert.executeUpdate();
			// If executeUpdate throws, commit is skipped and closing the connection rolls the
			// transaction back.
			con.commit();
		}
	}

}
