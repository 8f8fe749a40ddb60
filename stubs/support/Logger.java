// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper; the app only checks it is there.
package support;

public class Logger {
}
