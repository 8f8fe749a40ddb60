// Stand-in for Kotlin's Function0 (obfuscated name): an action with no argument that returns a value.
package functions;

public interface Action {
    Object invoke();
}
