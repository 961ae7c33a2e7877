package qualanix;

/**
 *
 * TONGA = The Tonga harness.
 *
 * DTONGA = An extension of Tonga.
 */
enum Harness {

    /**
     * The constant's name, lowercased, becomes the ute -harness argument.
     */
    TONGA,
    DTONGA
}
