package exclusions;

import java.util.HashSet;
import java.util.Set;

/**
 * Hosts (and their subdomains) whose requests never go through the cache.
 */
public class ExcludedDomains {

    public final Set<String> domains = new HashSet<>();
}
