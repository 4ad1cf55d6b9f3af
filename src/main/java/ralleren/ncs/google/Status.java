package ralleren.ncs.google;

/**
 * Status values compared by name against the geocoding response status string.
 */
public enum Status {
    OK,					// no errors occurred; at least one result was returned
    ZERO_RESULTS,		// geocoding was successful but returned no results
    OVER_QUERY_LIMIT,	// over the quota
    REQUEST_DENIED,		// the request was denied
    INVALID_REQUEST,	// generally indicates that the query is missing
    UNKNOWN_ERROR		// the geocoding request could not be processed due to a server error
}
