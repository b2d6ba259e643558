package ci.gouv.dgbf.extension.server.service.impl;

import jakarta.ws.rs.core.Application;

/**
 * Stand-in for the maker's shared framework: the JAX-RS application, serving every resource at
 * the root path.
 */
public abstract class AbstractApplication extends Application {
}
