/*
 * The texts start empty and the lists start as empty lists; only jump_url may be null.
 */
package searchbean

/** A word suggested for a typed word: its text, related words, types ("jump_word" opens [jump_url]). */
class SuggestItem {
    var suggest_content: String = ""
    var suggest_relations: List<String> = emptyList()
    var suggest_types: List<String> = emptyList()
    var jump_url: String? = null
}
