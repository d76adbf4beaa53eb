/*
 * Declares a public interface in this package that has no members.
 */
package com.pelvarel.venueiq.presenters.conf_configuration;

public interface ConfConfigurationApiInterface {
}
