package ci.gouv.dgbf.extension.server.service.impl;

/**
 * Stand-in for the maker's shared framework: the base of REST service implementations.
 */
public abstract class AbstractServiceImpl {
}
