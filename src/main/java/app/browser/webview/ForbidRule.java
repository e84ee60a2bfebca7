package app.browser.webview;

/**
 * A rule that forbids pages, handed to {@link WebViewController#setForbidRules}.
 */
public class ForbidRule {
}
