// Stand-in for the dateutils module: only its type is used.
package b4j.example;

public class dateutils {
}
