/*
 * Empty package-private class that declares no members.
 */
package app.browser.util;

class Placeholder {
}
