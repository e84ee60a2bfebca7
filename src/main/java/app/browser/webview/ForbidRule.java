package app.browser.webview;

/**
 * A rule that forbids pages, handed to {@link WebViewController#setForbitRules}.
 */
public class ForbidRule {
}
