/*
 * Holds no state; the String given to the first constructor is discarded.
 */
package text.holder

class LabelHolder {
    constructor(string: String)

    constructor()
}
