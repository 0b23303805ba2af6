/*
 * Joins HttpRequest and ClearColorStateSet under one interface and adds no members.
 */
package unnamed;

public interface StatusListener extends HttpRequest, ClearColorStateSet {}
