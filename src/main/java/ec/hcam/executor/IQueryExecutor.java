/*
 * Contract for running queries with named parameters, either returning rows as objects of a given
 * class or returning nothing.
 */
package ec.hcam.executor;

import java.util.List;
import java.util.Map;

public interface IQueryExecutor {

	List executeQuery(String queryString, Map<String, Object> parametros, Class classType);

	void executeQueryInsert(String query, Map<String, Object> parametros);

}
