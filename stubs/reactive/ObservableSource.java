// Stand-in for AndroidX lifecycle's Lifecycle (obfuscated): what observers are registered with.
package reactive;

public interface ObservableSource {
}
