/*
 * Runs one fixed, branch-free pass of bitwise AND, OR, XOR and AND-NOT steps over the numbered
 * word fields of the KeccakState given to the constructor, changing them in place on every permute
 * call. Each step reads some fields and writes one field, so the result depends entirely on
 * statement order. Many fields are read as they stood on entry, later updated with an XOR, and
 * then overwritten as scratch. Some fields, such as word33, word17, word135 and word61, are only
 * read here; others, such as word25 or word37, take an XOR update and are read again in their new
 * form further down. Because only bitwise operators are used, each bit position of every result is
 * computed from the same bit position of the inputs alone, and the byte arrays passed to permute
 * play no part.
 */
package unnamed;

/**
 * Applies a fixed sequence of bitwise AND, OR, XOR and AND-NOT operations
 * to the words of a shared state.
 */
final class RoundTransform implements StateTransform {

    /**
     * The reference is kept, not copied. Every write in permute is visible to any other holder of
     * this KeccakState, and each call starts from whatever the previous call left. If null is
     * passed in, construction succeeds and permute throws NullPointerException on its first field
     * access.
     */
    private final KeccakState state;

    /**
     * Does no checks and no initialisation, so permute works on whatever values the caller has
     * already placed in the state's word fields.
     */
    RoundTransform(KeccakState state) {
        this.state = state;
    }

    /**
     * Updates the state words in place; neither array is read or written.
     *
     * @param input  unused
     * @param output unused
     */
    @Override
    public final void permute(byte[] input, byte[] output) {
        // Up to the word82 comment, only word29, word45, word53, word103 and word149 come from the
        // entry state. Example: word29 = 0b1100 and word45 = 0b1010 give word118 = 0b1100 & 0b0101
        // = 0b0100, so the next step flips only bit 2 of word149.
        this.state.word118 = this.state.word29 & ~this.state.word45;
        this.state.word149 = this.state.word118 ^ this.state.word149;
        // This word118 value, word103 ^ (word53 | word45), is not read again until it is masked
        // with the updated word37 much further down, and no statement in between writes word118.
        this.state.word118 = this.state.word53 | this.state.word45;
        this.state.word118 = this.state.word103 ^ this.state.word118;
        // word88 = word45 ^ word29 is read twice at once, then stays untouched until word37 is
        // ORed into it in the chain that ends in word22.
        this.state.word88 = this.state.word45 ^ this.state.word29;
        this.state.word141 = this.state.word88 ^ this.state.word53;
        this.state.word77 = this.state.word88 & ~this.state.word53;
        // word139 = word45 & word29 is long-lived: it is read again when word140 is rebuilt after
        // word37 changes, and once more in the chain that ends in word16, with no write in
        // between.
        this.state.word139 = this.state.word45 & this.state.word29;
        // The two steps give word139 ^ (word139 & ~word53), which equals word139 & word53.
        // Example: word139 = 0b1000 and word53 = 0b1100 give 0b1000 ^ 0b0000 = 0b1000.
        this.state.word140 = this.state.word139 & ~this.state.word53;
        this.state.word140 = this.state.word139 ^ this.state.word140;
        this.state.word159 = this.state.word53 | this.state.word139;
        this.state.word159 = this.state.word103 ^ this.state.word159;
        this.state.word112 = this.state.word53 | this.state.word139;
        // Because word139 is word45 & word29, word29 & ~word139 reduces to word29 & ~word45.
        // word104 holds this until the word98 chain reads it, and only after that is it
        // reassigned.
        this.state.word104 = this.state.word29 & ~this.state.word139;
        this.state.word67 = this.state.word53 | this.state.word104;
        this.state.word67 = this.state.word103 ^ this.state.word67;
        // word164 and word129 take the same mask, word139 & ~word53, XORed with word45 and with
        // word29 respectively. word164 is read when word146 is rebuilt, and word129 in the chain
        // that ends in word22.
        this.state.word164 = this.state.word139 & ~this.state.word53;
        this.state.word164 = this.state.word45 ^ this.state.word164;
        this.state.word129 = this.state.word139 & ~this.state.word53;
        this.state.word129 = this.state.word29 ^ this.state.word129;
        // This reads word82 as it was on entry to permute. The result feeds word72 a few steps down,
        // and word82 is then reused as scratch.
        this.state.word82 &= ~this.state.word34;
        this.state.word82 = this.state.word99 ^ this.state.word82;
        // word72 is read at its entry value here. The four steps leave word72 = word82 ^ (word50 &
        // ~(word100 ^ (word34 | entry word72))), which serves only to update word7.
        this.state.word72 = this.state.word34 | this.state.word72;
        this.state.word72 = this.state.word100 ^ this.state.word72;
        this.state.word72 = this.state.word50 & ~this.state.word72;
        this.state.word72 = this.state.word82 ^ this.state.word72;
        // First of two XOR updates of word7. Reads of word7 up to the second update, after the
        // word150 chain near the end, see this value; later reads see both updates.
        this.state.word7 = this.state.word72 ^ this.state.word7;
        // word72 is reassigned to word2 ^ (word26 & word34) from the entry values of all three
        // fields, each of which gets its own XOR update later.
        this.state.word72 = this.state.word26 & this.state.word34;
        this.state.word72 = this.state.word2 ^ this.state.word72;
        // The four XORs cascade, so word25 ends up XORed with word72 ^ word133 ^ word73 ^ word85,
        // the last three at their entry values. The three middle fields are reassigned right
        // after, so only word25 keeps the combined result.
        this.state.word133 = this.state.word72 ^ this.state.word133;
        this.state.word73 = this.state.word133 ^ this.state.word73;
        this.state.word85 = this.state.word73 ^ this.state.word85;
        this.state.word25 = this.state.word85 ^ this.state.word25;
        // word85 = word17 & ~word25, word73 = word25 | word17 and the word133 mask below are all
        // held until the word1 block near the end. No step in between writes them.
        this.state.word85 = this.state.word17 & ~this.state.word25;
        this.state.word73 = this.state.word25 | this.state.word17;
        // word17 ^ (word25 | word17) equals word25 & ~word17. Example: word25 = 0b0110, word17 =
        // 0b0011, word33 = 0b1111, word9 = 0b0001 give 0b0100, then 0b1011, then word133 = 0b1010.
        this.state.word133 = this.state.word25 | this.state.word17;
        this.state.word133 = this.state.word17 ^ this.state.word133;
        this.state.word133 = this.state.word33 & ~this.state.word133;
        this.state.word133 &= ~this.state.word9;
        this.state.word106 = this.state.word25 | this.state.word106;
        // word117 is read at its entry value, and word155 is read before its first write. So
        // word57 is XORed with word155 ^ (entry word117 & ~word34) ^ entry word132.
        this.state.word117 &= ~this.state.word34;
        this.state.word117 = this.state.word155 ^ this.state.word117;
        this.state.word132 = this.state.word117 ^ this.state.word132;
        this.state.word57 = this.state.word132 ^ this.state.word57;
        // From here on word57 holds its first updated value. Every read up to its second update
        // near the end, including the masks with word41 and word3 in this block, uses it.
        this.state.word132 = this.state.word57 & this.state.word41;
        this.state.word147 = this.state.word132 ^ this.state.word147;
        // word147 becomes word57 ^ (((word57 & word41) ^ entry word147) | word3) and stays
        // unchanged until the word72 chain reads it.
        this.state.word147 |= this.state.word3;
        this.state.word147 = this.state.word57 ^ this.state.word147;
        // word132 ^ (word33 & word132) equals word132 & ~word33. word102 therefore becomes word25
        // | ((word57 & word41 & ~word33) ^ entry word102).
        this.state.word117 = this.state.word33 & this.state.word132;
        this.state.word117 = this.state.word132 ^ this.state.word117;
        this.state.word102 = this.state.word117 ^ this.state.word102;
        this.state.word102 = this.state.word25 | this.state.word102;
        // Because word132 is word57 & word41, word41 & ~word132 reduces to word41 & ~word57.
        // word155 and word72 both start from word33 & ~word117: word72 is narrowed by word3 at
        // once, while word155 waits for word66.
        this.state.word117 = this.state.word41 & ~this.state.word132;
        this.state.word155 = this.state.word33 & ~this.state.word117;
        this.state.word72 = this.state.word33 & ~this.state.word117;
        this.state.word72 = this.state.word3 & ~this.state.word72;
        this.state.word82 = this.state.word117 ^ this.state.word33;
        // Two steps give word100 = word33 & word41 & ~word57. word99 keeps word3 & ~word100 until
        // word138 is XORed in and word25 is cleared from it.
        this.state.word100 = this.state.word41 & ~this.state.word57;
        this.state.word100 = this.state.word33 & this.state.word100;
        this.state.word99 = this.state.word3 & ~this.state.word100;
        // word119 takes an XOR update from its entry value. The next three steps give word119 ^
        // (word25 | word119 | word3), which equals (word3 | word25) & ~word119. word49 is then
        // ORed in, and the result waits for the word124 chain.
        this.state.word119 = this.state.word57 ^ this.state.word119;
        this.state.word74 = this.state.word119 | this.state.word3;
        this.state.word74 = this.state.word25 | this.state.word74;
        this.state.word74 = this.state.word119 ^ this.state.word74;
        this.state.word74 = this.state.word49 | this.state.word74;
        this.state.word119 = this.state.word33 & this.state.word57;
        this.state.word56 = this.state.word119 & ~this.state.word3;
        // word154 takes an XOR update with word57 & ~word41. Both the word124 chain and the
        // word155 chain read this updated value.
        this.state.word124 = this.state.word57 & ~this.state.word41;
        this.state.word154 = this.state.word124 ^ this.state.word154;
        this.state.word124 = this.state.word3 & this.state.word154;
        this.state.word124 = this.state.word25 | this.state.word124;
        // word138 = word57 | word41 is kept for the word99 and word124 chains. word66 takes an XOR
        // with it and is read by word72 and word102 before it is overwritten a few steps later.
        this.state.word138 = this.state.word57 | this.state.word41;
        this.state.word66 = this.state.word138 ^ this.state.word66;
        this.state.word72 = this.state.word66 ^ this.state.word72;
        this.state.word102 = this.state.word72 ^ this.state.word102;
        this.state.word99 = this.state.word138 ^ this.state.word99;
        this.state.word99 &= ~this.state.word25;
        this.state.word72 = this.state.word3 & ~this.state.word57;
        // word66 is not written again after this step, so it leaves permute holding word57 ^
        // word41 as they stand here. Every later read of word66 sees that value.
        this.state.word66 = this.state.word57 ^ this.state.word41;
        // word81 grows outward from word33 & word66 through masks with word117, word3, word119,
        // word25, word56 and word49. It then takes word102 and updates word105.
        this.state.word81 = this.state.word33 & this.state.word66;
        this.state.word81 = this.state.word117 ^ this.state.word81;
        this.state.word81 = this.state.word3 & ~this.state.word81;
        this.state.word81 = this.state.word119 ^ this.state.word81;
        this.state.word81 &= ~this.state.word25;
        this.state.word81 = this.state.word56 ^ this.state.word81;
        this.state.word81 = this.state.word49 | this.state.word81;
        this.state.word81 = this.state.word102 ^ this.state.word81;
        this.state.word105 = this.state.word81 ^ this.state.word105;
        // word143 becomes entry word143 ^ word66 ^ word3 and is read once more, at the end of the
        // word124 chain.
        this.state.word143 = this.state.word66 ^ this.state.word143;
        this.state.word143 ^= this.state.word3;
        // word155 held word33 & ~word117. It becomes word82 ^ ((word66 ^ that) & ~word3) and is
        // XORed into word106, which held word25 | entry word106.
        this.state.word155 = this.state.word66 ^ this.state.word155;
        this.state.word155 &= ~this.state.word3;
        this.state.word155 = this.state.word82 ^ this.state.word155;
        this.state.word106 = this.state.word155 ^ this.state.word106;
        this.state.word155 = this.state.word3 & this.state.word66;
        this.state.word155 = this.state.word82 ^ this.state.word155;
        this.state.word99 = this.state.word155 ^ this.state.word99;
        // word124 ends as word106 ^ ((word155 ^ old word124) & ~word49), with word155 = word154 ^
        // (word3 | (word132 ^ (word33 & word66))). This updates word0, and every read of word0 in
        // permute comes after it.
        this.state.word155 = this.state.word33 & this.state.word66;
        this.state.word155 = this.state.word132 ^ this.state.word155;
        this.state.word155 |= this.state.word3;
        this.state.word155 = this.state.word154 ^ this.state.word155;
        this.state.word124 = this.state.word155 ^ this.state.word124;
        this.state.word124 &= ~this.state.word49;
        this.state.word124 = this.state.word106 ^ this.state.word124;
        this.state.word0 = this.state.word124 ^ this.state.word0;
        // word124 restarts from word33 & ~word66 and passes through word138, word3, word100,
        // word25 and word143 into word74. word74 then updates word14, which is written nowhere
        // else here.
        this.state.word124 = this.state.word33 & ~this.state.word66;
        this.state.word124 = this.state.word138 ^ this.state.word124;
        this.state.word124 |= this.state.word3;
        this.state.word124 = this.state.word100 ^ this.state.word124;
        this.state.word124 &= ~this.state.word25;
        this.state.word124 = this.state.word143 ^ this.state.word124;
        this.state.word74 = this.state.word124 ^ this.state.word74;
        this.state.word14 = this.state.word74 ^ this.state.word14;
        // word144 takes an XOR with word66 and is combined with the word3 & ~word57 held in
        // word72. After word25, word147, word49 and word99, the result updates word36; no read of
        // word36 comes before this.
        this.state.word144 = this.state.word66 ^ this.state.word144;
        this.state.word72 = this.state.word144 ^ this.state.word72;
        this.state.word72 = this.state.word25 | this.state.word72;
        this.state.word72 = this.state.word147 ^ this.state.word72;
        this.state.word72 |= this.state.word49;
        this.state.word72 = this.state.word99 ^ this.state.word72;
        this.state.word36 = this.state.word72 ^ this.state.word36;
        // word6 | word36 stays in word72 across hundreds of steps. The next write is the XOR with
        // word59 in the word44 block, and that value reaches word23 through the word60 chain.
        this.state.word72 = this.state.word6 | this.state.word36;
        // word59 = word18 ^ (word130 | entry word59) updates word48. The new word48 selects in the
        // next steps and in the word107 and word115 chains, with no other write before the word48
        // comment.
        this.state.word59 = this.state.word130 | this.state.word59;
        this.state.word59 = this.state.word18 ^ this.state.word59;
        this.state.word48 = this.state.word59 ^ this.state.word48;
        // word70 &= word48 reads the entry word70, so word70 = word123 ^ (entry word70 & word48).
        // It feeds word93 below.
        this.state.word70 &= this.state.word48;
        this.state.word70 = this.state.word123 ^ this.state.word70;
        // The same pattern is used for word131, word93, word107 and word115: keep the word48 bits
        // where the field's entry value is clear, then XOR in a partner. Example: word48 = 0b1110
        // and entry word150 = 0b0110 leave 0b1000.
        this.state.word150 = this.state.word48 & ~this.state.word150;
        this.state.word150 = this.state.word122 ^ this.state.word150;
        this.state.word150 &= ~this.state.word86;
        // word131 = word153 ^ (word48 & ~entry word131) is held, with no write in between, until
        // it is combined with word86 just before word1 is updated.
        this.state.word131 = this.state.word48 & ~this.state.word131;
        this.state.word131 = this.state.word153 ^ this.state.word131;
        this.state.word93 = this.state.word48 & ~this.state.word93;
        this.state.word93 = this.state.word114 ^ this.state.word93;
        this.state.word93 = this.state.word86 | this.state.word93;
        this.state.word93 = this.state.word70 ^ this.state.word93;
        // First of two XOR updates of word37; the second follows the word40 step near the end.
        // Every read of word37 in between, including the word21 and word5 block, sees this value.
        this.state.word37 = this.state.word93 ^ this.state.word37;
        // word103 and word157 are still at their entry values, so word93 = word7 & ~(entry word157
        // ^ (word37 | entry word103)).
        this.state.word93 = this.state.word37 | this.state.word103;
        this.state.word93 = this.state.word157 ^ this.state.word93;
        this.state.word93 = this.state.word7 & ~this.state.word93;
        // word141 held word45 ^ word29 ^ word53 from the opening steps. Adding word37 gives the
        // term used at the end of the word140 chain that updates word2.
        this.state.word141 ^= this.state.word37;
        // word146 and word157 are read at their entry values. word70 becomes word61 & ~(word157 &
        // ~word7), because word157 ^ (word157 & word7) equals word157 & ~word7.
        this.state.word157 = this.state.word37 & ~this.state.word146;
        this.state.word157 = this.state.word140 ^ this.state.word157;
        this.state.word70 = this.state.word157 & this.state.word7;
        this.state.word70 = this.state.word157 ^ this.state.word70;
        this.state.word70 = this.state.word61 & ~this.state.word70;
        // word112 = word7 & (word77 ^ (word37 | word53 | word139)). word67 is XORed into it before
        // it reaches the word98 chain.
        this.state.word112 = this.state.word37 | this.state.word112;
        this.state.word112 = this.state.word77 ^ this.state.word112;
        this.state.word112 = this.state.word7 & this.state.word112;
        // word159 still held word103 ^ (word53 | word139). Clearing the word37 bits and XORing the
        // entry word89 gives the term that word7 masks. word118, held since the opening block,
        // then meets word37 and word146 and is folded in.
        this.state.word159 &= ~this.state.word37;
        this.state.word159 = this.state.word89 ^ this.state.word159;
        this.state.word159 = this.state.word7 & ~this.state.word159;
        this.state.word118 = this.state.word37 & ~this.state.word118;
        this.state.word118 = this.state.word146 ^ this.state.word118;
        this.state.word159 = this.state.word118 ^ this.state.word159;
        // word158 is read at its entry value, so word93 = word61 & (word53 ^ (entry word158 &
        // ~word37) ^ word93), which later joins the word140 term.
        this.state.word158 &= ~this.state.word37;
        this.state.word158 = this.state.word53 ^ this.state.word158;
        this.state.word93 = this.state.word158 ^ this.state.word93;
        this.state.word93 = this.state.word61 & this.state.word93;
        // word140 held word139 & word53. Clearing the word37 bits and XORing word139 back leaves
        // word139 & ~(word53 & ~word37).
        this.state.word140 &= ~this.state.word37;
        this.state.word140 = this.state.word139 ^ this.state.word140;
        this.state.word140 = this.state.word7 & ~this.state.word140;
        this.state.word140 = this.state.word141 ^ this.state.word140;
        this.state.word93 = this.state.word140 ^ this.state.word93;
        // Only XOR update of word2. The read near the top used the entry value; every later read,
        // starting with the masks just below, uses this one.
        this.state.word2 = this.state.word93 ^ this.state.word2;
        // Three fields get the same word135 | word2, each used separately much later: word93 in
        // the word24 block, word140 when word24 is XORed into it, and word158 under the word149
        // mask. word141 and word118 keep word135 & ~word2 and word2 & ~word135.
        this.state.word93 = this.state.word135 | this.state.word2;
        this.state.word140 = this.state.word135 | this.state.word2;
        this.state.word141 = this.state.word135 & ~this.state.word2;
        this.state.word158 = this.state.word135 | this.state.word2;
        this.state.word118 = this.state.word2 | this.state.word135;
        this.state.word118 = this.state.word135 ^ this.state.word118;
        // First write to word103 in this method. Every earlier read of word103, which feeds
        // word118, word159, word67 and word93 above, sees the value it had on entry to permute. From
        // here on word103 holds word37 | word103 ^ word149 and is later reused as scratch, so
        // those earlier reads must stay above this line.
        this.state.word103 = this.state.word37 | this.state.word103;
        this.state.word103 = this.state.word149 ^ this.state.word103;
        // word67 held word103 ^ (word53 | word104), built from the entry word103. It takes word37
        // and word146 before being XORed into word112.
        this.state.word67 = this.state.word37 | this.state.word67;
        this.state.word67 = this.state.word146 ^ this.state.word67;
        this.state.word112 = this.state.word67 ^ this.state.word112;
        this.state.word67 = this.state.word21 & ~this.state.word37;
        // word146 becomes word164 ^ (entry word146 & ~word37), using the word164 from the opening
        // block. This has to come before word164 is reassigned on the next line.
        this.state.word146 &= ~this.state.word37;
        this.state.word146 = this.state.word164 ^ this.state.word146;
        // This block mixes word37, word5, word21, word29, word84 and word121 into word34, word52
        // and word62. word149 and word89 both start as word21 & (word37 | word5), and word164
        // keeps word37 & ~word5.
        this.state.word164 = this.state.word37 | this.state.word5;
        this.state.word149 = this.state.word21 & this.state.word164;
        this.state.word89 = this.state.word21 & this.state.word164;
        this.state.word164 &= ~this.state.word5;
        this.state.word149 = this.state.word164 ^ this.state.word149;
        this.state.word149 = this.state.word29 & ~this.state.word149;
        this.state.word164 = this.state.word21 & ~this.state.word37;
        this.state.word157 = this.state.word21 & this.state.word37;
        this.state.word114 = this.state.word5 & ~this.state.word37;
        this.state.word89 = this.state.word114 ^ this.state.word89;
        this.state.word101 = this.state.word89 ^ this.state.word101;
        this.state.word101 = this.state.word84 & this.state.word101;
        // word114 becomes word5 & ~(word21 & ~word37), and word89 resets to word37 & word5. So
        // word157 = word114 ^ (word29 & ~(word37 & (word5 ^ word21))).
        this.state.word114 = this.state.word21 & this.state.word114;
        this.state.word114 = this.state.word5 ^ this.state.word114;
        this.state.word89 = this.state.word37 & this.state.word5;
        this.state.word157 = this.state.word89 ^ this.state.word157;
        this.state.word157 = this.state.word29 & ~this.state.word157;
        this.state.word157 = this.state.word114 ^ this.state.word157;
        // word153 reads the entry word120, so word120 must not be written before this point.
        // word101 then takes word153.
        this.state.word153 = this.state.word21 & this.state.word89;
        this.state.word153 = this.state.word29 & ~this.state.word153;
        this.state.word153 = this.state.word120 ^ this.state.word153;
        this.state.word101 = this.state.word153 ^ this.state.word101;
        // word153 and word101 both come from the same word101, so the OR must be taken first,
        // before word101 is replaced by the AND. Example: word101 = 0b0101 and word121 = 0b0011
        // give word153 = 0b0111 and word101 = 0b0001.
        this.state.word153 = this.state.word101 | this.state.word121;
        this.state.word101 = this.state.word121 & this.state.word101;
        // With word89 = word37 & word5, word120 = word29 & ~(word21 & ~word89). word122 = word37 ^
        // (word21 & ~word89) then updates the entry word96 before word84 masks it.
        this.state.word120 = this.state.word21 & ~this.state.word89;
        this.state.word120 = this.state.word29 & ~this.state.word120;
        this.state.word122 = this.state.word21 & ~this.state.word89;
        this.state.word122 = this.state.word37 ^ this.state.word122;
        this.state.word96 = this.state.word122 ^ this.state.word96;
        this.state.word96 = this.state.word84 & ~this.state.word96;
        // word164 (word21 & ~word37) takes word89. Its AND with word29 is taken twice, into
        // word122 and into word164, and only word164 then meets word67, word84 and word157.
        this.state.word164 = this.state.word89 ^ this.state.word164;
        this.state.word122 = this.state.word29 & this.state.word164;
        this.state.word122 = this.state.word114 ^ this.state.word122;
        this.state.word122 = this.state.word84 & ~this.state.word122;
        this.state.word164 = this.state.word29 & this.state.word164;
        // word89 changes meaning twice. First it is word5 & ~word37, which updates word67. Then it
        // becomes word37 ^ (word21 & ~that), which feeds word149.
        this.state.word89 = this.state.word5 & ~this.state.word89;
        this.state.word67 = this.state.word89 ^ this.state.word67;
        this.state.word164 = this.state.word67 ^ this.state.word164;
        this.state.word164 = this.state.word84 & ~this.state.word164;
        this.state.word164 = this.state.word157 ^ this.state.word164;
        this.state.word89 = this.state.word21 & ~this.state.word89;
        this.state.word89 = this.state.word37 ^ this.state.word89;
        this.state.word149 = this.state.word89 ^ this.state.word149;
        // Like word101, word96 is used in both an OR and an AND with word121. The OR feeds word149
        // and must be read before word96 is replaced by the AND.
        this.state.word96 = this.state.word149 ^ this.state.word96;
        this.state.word149 = this.state.word96 | this.state.word121;
        this.state.word149 = this.state.word164 ^ this.state.word149;
        // word149 takes the word48 set near the top. The result masks word158 and is read
        // throughout the word24 block; word149 is not written again.
        this.state.word149 ^= this.state.word48;
        this.state.word158 = this.state.word149 & ~this.state.word158;
        this.state.word96 = this.state.word121 & this.state.word96;
        this.state.word96 = this.state.word164 ^ this.state.word96;
        // Only XOR update of word34. Reads near the top saw the entry value; every read from here
        // on sees this one.
        this.state.word34 = this.state.word96 ^ this.state.word34;
        // word118 & ~word34 stays in word96 until word26 & ~word135 is XORed into it in the word26
        // block.
        this.state.word96 = this.state.word118 & ~this.state.word34;
        // word120 was built with the earlier word89 (word37 & word5). XORing the current word89
        // gives word122, so word52 gets word122 ^ (word121 & word101) and word62 gets word122 ^
        // (word101 | word121).
        this.state.word120 = this.state.word89 ^ this.state.word120;
        this.state.word122 = this.state.word120 ^ this.state.word122;
        this.state.word101 = this.state.word122 ^ this.state.word101;
        this.state.word52 = this.state.word101 ^ this.state.word52;
        this.state.word153 = this.state.word122 ^ this.state.word153;
        this.state.word62 = this.state.word153 ^ this.state.word62;
        this.state.word153 = this.state.word62 & ~this.state.word0;
        this.state.word153 = this.state.word0 ^ this.state.word153;
        this.state.word122 = this.state.word62 & this.state.word0;
        // word37 | (word45 ^ word29) takes word129, is masked by word7, joins word146, and passes
        // through word70 into word22.
        this.state.word88 = this.state.word37 | this.state.word88;
        this.state.word88 = this.state.word129 ^ this.state.word88;
        this.state.word88 = this.state.word7 & ~this.state.word88;
        this.state.word88 = this.state.word146 ^ this.state.word88;
        this.state.word70 = this.state.word88 ^ this.state.word70;
        this.state.word22 = this.state.word70 ^ this.state.word22;
        // word98 is read at its entry value. It combines word77 and word104 from the opening block
        // with word7, word61 and word112 to update word4.
        this.state.word98 = this.state.word37 | this.state.word98;
        this.state.word98 = this.state.word77 ^ this.state.word98;
        this.state.word98 = this.state.word7 & ~this.state.word98;
        this.state.word98 = this.state.word104 ^ this.state.word98;
        this.state.word98 = this.state.word61 & ~this.state.word98;
        this.state.word98 = this.state.word112 ^ this.state.word98;
        this.state.word4 = this.state.word98 ^ this.state.word4;
        this.state.word98 = this.state.word4 & this.state.word20;
        this.state.word112 = this.state.word20 & ~this.state.word98;
        this.state.word104 = this.state.word4 & ~this.state.word20;
        this.state.word77 = this.state.word104 & ~this.state.word36;
        this.state.word70 = this.state.word20 & ~this.state.word4;
        this.state.word88 = this.state.word36 & this.state.word70;
        this.state.word146 = this.state.word4 ^ this.state.word20;
        this.state.word129 = this.state.word20 | this.state.word4;
        this.state.word101 = this.state.word129 & ~this.state.word20;
        // word139 (word45 & word29) finally meets word37, the entry word113 and the word103 set
        // after its first write. The resulting term updates word16.
        this.state.word139 = this.state.word37 | this.state.word139;
        this.state.word139 = this.state.word113 ^ this.state.word139;
        this.state.word139 &= this.state.word7;
        this.state.word139 = this.state.word103 ^ this.state.word139;
        this.state.word139 &= this.state.word61;
        this.state.word139 = this.state.word159 ^ this.state.word139;
        this.state.word16 = this.state.word139 ^ this.state.word16;
        // word107 = word86 | (entry word13 ^ (word48 & ~entry word107)) waits, with no write in
        // between, until word115 is XORed into it.
        this.state.word107 = this.state.word48 & ~this.state.word107;
        this.state.word107 = this.state.word13 ^ this.state.word107;
        this.state.word107 = this.state.word86 | this.state.word107;
        // word111 = word110 ^ (word48 & entry word111) joins the masked word150 and gives word15
        // the first of its two updates.
        this.state.word111 = this.state.word48 & this.state.word111;
        this.state.word111 = this.state.word110 ^ this.state.word111;
        this.state.word150 = this.state.word111 ^ this.state.word150;
        this.state.word15 = this.state.word150 ^ this.state.word15;
        // word150 = word15 ^ word39 is read twice. First it is ANDed with word31 for word71; later
        // word31 & ~(word15 | word61) is XORed into it for word79.
        this.state.word150 = this.state.word15 ^ this.state.word39;
        this.state.word111 = this.state.word150 & this.state.word31;
        this.state.word111 = this.state.word151 ^ this.state.word111;
        this.state.word71 = this.state.word111 ^ this.state.word71;
        // word151 becomes (word61 | word15) & ~word39, since word61 | (word15 & ~word61) equals
        // word61 | word15. word110 reduces to word31 & word15 & ~word61 & word39.
        this.state.word111 = this.state.word15 & ~this.state.word61;
        this.state.word151 = this.state.word61 | this.state.word111;
        this.state.word151 &= ~this.state.word39;
        this.state.word110 = this.state.word111 & ~this.state.word39;
        this.state.word110 = this.state.word111 ^ this.state.word110;
        this.state.word110 &= this.state.word31;
        this.state.word13 = this.state.word111 ^ this.state.word39;
        this.state.word13 = this.state.word31 & this.state.word13;
        this.state.word111 = this.state.word39 | this.state.word111;
        // word139 is reused for word15 ^ word61. It updates the entry word136 and is read by the
        // word159 and word150 chains below.
        this.state.word139 = this.state.word15 ^ this.state.word61;
        this.state.word136 = this.state.word139 ^ this.state.word136;
        // word15 & ~word39 is computed twice. The first copy updates the entry word68; the second
        // starts the chain that is ORed with word23.
        this.state.word159 = this.state.word15 & ~this.state.word39;
        this.state.word68 = this.state.word159 ^ this.state.word68;
        this.state.word68 &= ~this.state.word23;
        this.state.word159 = this.state.word15 & ~this.state.word39;
        this.state.word159 = this.state.word139 ^ this.state.word159;
        this.state.word159 &= this.state.word31;
        this.state.word159 = this.state.word151 ^ this.state.word159;
        this.state.word159 = this.state.word23 | this.state.word159;
        // word151 is reused for word15 | word61 after its earlier value was read by word159. It
        // later becomes (word39 | word61) & ~word15, since (a | b) ^ a equals b & ~a.
        this.state.word151 = this.state.word15 | this.state.word61;
        this.state.word103 = this.state.word31 & ~this.state.word151;
        this.state.word103 = this.state.word150 ^ this.state.word103;
        this.state.word79 = this.state.word103 ^ this.state.word79;
        this.state.word151 = this.state.word39 | this.state.word151;
        this.state.word151 = this.state.word15 ^ this.state.word151;
        // word103 = word61 & ~word15, so word61 & ~word103 equals word61 & word15. The word150
        // chain then updates word160.
        this.state.word103 = this.state.word61 & ~this.state.word15;
        this.state.word150 = this.state.word61 & ~this.state.word103;
        this.state.word150 = this.state.word39 | this.state.word150;
        this.state.word150 = this.state.word103 ^ this.state.word150;
        this.state.word150 = this.state.word31 & this.state.word150;
        this.state.word150 = this.state.word139 ^ this.state.word150;
        this.state.word160 = this.state.word150 ^ this.state.word160;
        // word76 starts from its entry value XORed with word103, passes masks with word23, word110
        // and word7, and takes word79 before updating word32.
        this.state.word76 = this.state.word103 ^ this.state.word76;
        this.state.word76 &= ~this.state.word23;
        this.state.word76 = this.state.word110 ^ this.state.word76;
        this.state.word76 = this.state.word7 & ~this.state.word76;
        this.state.word76 = this.state.word79 ^ this.state.word76;
        this.state.word32 = this.state.word76 ^ this.state.word32;
        // These masks of word32, word16 and word0 serve the word24 block and the word8 chain.
        // word79 = word32 & ~(word32 & ~word16) = word32 & word16, and word89 = word16 | word32.
        this.state.word76 = this.state.word32 & ~this.state.word16;
        this.state.word79 = this.state.word32 & ~this.state.word76;
        this.state.word110 = this.state.word0 | this.state.word32;
        this.state.word150 = this.state.word32 & this.state.word16;
        this.state.word139 = this.state.word150 & this.state.word0;
        this.state.word113 = this.state.word16 | this.state.word32;
        this.state.word120 = this.state.word16 & ~this.state.word32;
        this.state.word89 = this.state.word120 | this.state.word32;
        this.state.word164 = this.state.word16 ^ this.state.word32;
        this.state.word157 = this.state.word0 | this.state.word164;
        // word103 (word61 & ~word15) is ORed with word39 and folded into word13. The entry word142
        // is masked by word7 and takes word160 to update word50.
        this.state.word103 = this.state.word39 | this.state.word103;
        this.state.word13 = this.state.word103 ^ this.state.word13;
        this.state.word142 = this.state.word13 ^ this.state.word142;
        this.state.word142 = this.state.word7 & this.state.word142;
        this.state.word142 = this.state.word160 ^ this.state.word142;
        this.state.word50 = this.state.word142 ^ this.state.word50;
        // word142 becomes word15 & word61, and word111 takes the entry word128. The entry word94
        // is masked by word7 and takes word71 before updating word28.
        this.state.word142 = this.state.word15 & this.state.word61;
        this.state.word111 = this.state.word142 ^ this.state.word111;
        this.state.word111 = this.state.word31 | this.state.word111;
        this.state.word111 = this.state.word128 ^ this.state.word111;
        this.state.word94 = this.state.word111 ^ this.state.word94;
        this.state.word94 &= this.state.word7;
        this.state.word94 = this.state.word71 ^ this.state.word94;
        this.state.word28 = this.state.word94 ^ this.state.word28;
        // word94 = word36 & ~(word28 | word6), and word6 & ~word28 is stored three times: in
        // word13, word160 and word128. The word44 and word60 blocks later change each copy
        // separately.
        this.state.word94 = this.state.word28 | this.state.word6;
        this.state.word94 = this.state.word36 & ~this.state.word94;
        this.state.word71 = this.state.word28 | this.state.word36;
        this.state.word111 = this.state.word28 | this.state.word6;
        this.state.word128 = this.state.word6 & ~this.state.word28;
        this.state.word160 = this.state.word128 & ~this.state.word36;
        this.state.word128 &= ~this.state.word36;
        this.state.word13 = this.state.word6 & ~this.state.word28;
        // word142 (word15 & word61) loses its word39 bits. It is used once ANDed with word31 for
        // word103, then as word31 & ~word142 for itself.
        this.state.word142 &= ~this.state.word39;
        this.state.word103 = this.state.word142 & this.state.word31;
        this.state.word103 = this.state.word136 ^ this.state.word103;
        // word68 held ((word15 & ~word39) ^ entry word68) & ~word23. It takes word103, is masked
        // by word7 and joins word159 to update word54.
        this.state.word68 = this.state.word103 ^ this.state.word68;
        this.state.word68 = this.state.word7 & ~this.state.word68;
        this.state.word142 = this.state.word31 & ~this.state.word142;
        this.state.word142 = this.state.word151 ^ this.state.word142;
        this.state.word159 = this.state.word142 ^ this.state.word159;
        this.state.word68 = this.state.word159 ^ this.state.word68;
        this.state.word54 = this.state.word68 ^ this.state.word54;
        this.state.word68 = this.state.word54 & ~this.state.word0;
        // word115 = word95 ^ (word48 & ~entry word115) joins word107, and the sum gives word19 its
        // first update. word3, word91, word92 and word116 are still at entry values in the block
        // below.
        this.state.word115 = this.state.word48 & ~this.state.word115;
        this.state.word115 = this.state.word95 ^ this.state.word115;
        this.state.word107 = this.state.word115 ^ this.state.word107;
        this.state.word19 = this.state.word107 ^ this.state.word19;
        // word107 = (entry word134 ^ (word3 & ~word19)) & ~word11. word134 is not written until
        // after its last read at entry value.
        this.state.word107 = this.state.word3 & ~this.state.word19;
        this.state.word107 = this.state.word134 ^ this.state.word107;
        this.state.word107 &= ~this.state.word11;
        // word162 = entry word91 ^ (word19 | entry word162) ^ word11 waits, unchanged, until
        // word75 takes it.
        this.state.word162 = this.state.word19 | this.state.word162;
        this.state.word162 = this.state.word91 ^ this.state.word162;
        this.state.word162 ^= this.state.word11;
        this.state.word115 = this.state.word92 & ~this.state.word19;
        this.state.word115 = this.state.word116 ^ this.state.word115;
        this.state.word95 = this.state.word19 | this.state.word91;
        this.state.word95 = this.state.word3 ^ this.state.word95;
        this.state.word108 = this.state.word95 ^ this.state.word108;
        this.state.word95 = this.state.word35 & ~this.state.word19;
        this.state.word95 = this.state.word92 ^ this.state.word95;
        this.state.word95 &= this.state.word11;
        this.state.word159 = this.state.word19 | this.state.word35;
        this.state.word159 = this.state.word91 ^ this.state.word159;
        this.state.word159 = this.state.word11 | this.state.word159;
        this.state.word142 = this.state.word19 | this.state.word35;
        // word151 = word57 | ((word19 | word35) ^ (word11 & ~(word116 ^ word19))). It is read
        // again when word11 | word19 is XORed into it.
        this.state.word151 = this.state.word116 ^ this.state.word19;
        this.state.word151 = this.state.word11 & ~this.state.word151;
        this.state.word151 = this.state.word142 ^ this.state.word151;
        this.state.word151 = this.state.word57 | this.state.word151;
        this.state.word142 = this.state.word3 & ~this.state.word19;
        this.state.word142 = this.state.word11 | this.state.word142;
        // word134 ^ (word134 & ~word19) equals word134 & word19. This one value is XORed into
        // word126, word107, word95 and word161 in turn.
        this.state.word103 = this.state.word134 & ~this.state.word19;
        this.state.word103 = this.state.word134 ^ this.state.word103;
        this.state.word126 = this.state.word103 ^ this.state.word126;
        this.state.word126 = this.state.word57 | this.state.word126;
        this.state.word107 = this.state.word103 ^ this.state.word107;
        this.state.word107 = this.state.word57 | this.state.word107;
        this.state.word95 = this.state.word103 ^ this.state.word95;
        this.state.word95 &= ~this.state.word57;
        this.state.word95 = this.state.word19 ^ this.state.word95;
        this.state.word95 = this.state.word27 & ~this.state.word95;
        this.state.word161 = this.state.word103 ^ this.state.word161;
        // word151 becomes word27 & ~((word11 | word19) ^ word151) and waits for word103 before
        // updating word42.
        this.state.word103 = this.state.word11 | this.state.word19;
        this.state.word151 = this.state.word103 ^ this.state.word151;
        this.state.word151 = this.state.word27 & ~this.state.word151;
        // word35 ^ (word11 & (word35 ^ X)) selects bit by bit: where word11 is clear it gives
        // word35, and where word11 is set it gives X, here word116 & ~word19.
        this.state.word103 = this.state.word116 & ~this.state.word19;
        this.state.word103 = this.state.word35 ^ this.state.word103;
        this.state.word103 &= this.state.word11;
        this.state.word103 = this.state.word35 ^ this.state.word103;
        this.state.word103 = this.state.word57 | this.state.word103;
        this.state.word136 = this.state.word19 | this.state.word91;
        // First write to word134, after its last entry-value read. word134 = word92 ^ (entry
        // word134 & ~word19) updates the entry word75, which then takes word162.
        this.state.word134 &= ~this.state.word19;
        this.state.word134 = this.state.word92 ^ this.state.word134;
        this.state.word75 = this.state.word134 ^ this.state.word75;
        this.state.word75 &= ~this.state.word57;
        this.state.word75 = this.state.word162 ^ this.state.word75;
        // word162 becomes word136 ^ (word11 & (word3 ^ (entry word125 & ~word19))), with word136 =
        // word19 | word91, and word126 takes it.
        this.state.word162 = this.state.word125 & ~this.state.word19;
        this.state.word162 = this.state.word3 ^ this.state.word162;
        this.state.word162 &= this.state.word11;
        this.state.word162 = this.state.word136 ^ this.state.word162;
        this.state.word126 = this.state.word162 ^ this.state.word126;
        // First write to word116, after word115, word151 and word103 have read its entry value.
        // word91 is overwritten after its last entry-value read, and the chain updates word42.
        this.state.word116 &= ~this.state.word19;
        this.state.word116 = this.state.word91 ^ this.state.word116;
        this.state.word91 = this.state.word11 & ~this.state.word116;
        this.state.word91 = this.state.word115 ^ this.state.word91;
        this.state.word103 = this.state.word91 ^ this.state.word103;
        this.state.word151 = this.state.word103 ^ this.state.word151;
        this.state.word42 = this.state.word151 ^ this.state.word42;
        this.state.word142 = this.state.word116 ^ this.state.word142;
        this.state.word107 = this.state.word142 ^ this.state.word107;
        this.state.word95 = this.state.word107 ^ this.state.word95;
        this.state.word38 = this.state.word95 ^ this.state.word38;
        // word163 = entry word125 ^ (word19 | entry word163) closes the word159 chain. The result
        // updates word24, which is not read anywhere earlier in permute.
        this.state.word163 = this.state.word19 | this.state.word163;
        this.state.word163 = this.state.word125 ^ this.state.word163;
        this.state.word159 = this.state.word163 ^ this.state.word159;
        this.state.word159 &= ~this.state.word57;
        this.state.word159 = this.state.word161 ^ this.state.word159;
        this.state.word159 = this.state.word27 & ~this.state.word159;
        this.state.word159 = this.state.word126 ^ this.state.word159;
        this.state.word24 = this.state.word159 ^ this.state.word24;
        // word93 still held word135 | word2, so it becomes (word2 | word24) ^ (word135 | word2).
        // word158 becomes word32 & ~(word93 ^ word158).
        this.state.word159 = this.state.word2 | this.state.word24;
        this.state.word93 = this.state.word159 ^ this.state.word93;
        this.state.word158 = this.state.word93 ^ this.state.word158;
        this.state.word158 = this.state.word32 & ~this.state.word158;
        this.state.word159 = this.state.word135 | this.state.word159;
        this.state.word159 = this.state.word149 | this.state.word159;
        // word89 still held word16 | word32, so word89 = word32 ^ (word24 & (word16 | word32)).
        // word151 ORs word0 into word24 & word32 and takes that word89.
        this.state.word89 = this.state.word24 & this.state.word89;
        this.state.word89 = this.state.word32 ^ this.state.word89;
        this.state.word126 = this.state.word135 | this.state.word24;
        this.state.word161 = this.state.word24 & this.state.word120;
        // word125 = word2 ^ word24 is the base of word95 (word149 | word125), word107, word142 and
        // word116 (word125 & ~word135).
        this.state.word125 = this.state.word2 ^ this.state.word24;
        this.state.word95 = this.state.word149 | this.state.word125;
        this.state.word107 = this.state.word125 & ~this.state.word135;
        this.state.word107 = this.state.word2 ^ this.state.word107;
        this.state.word142 = this.state.word125 ^ this.state.word135;
        this.state.word116 = this.state.word125 & ~this.state.word135;
        this.state.word151 = this.state.word24 & this.state.word32;
        this.state.word151 = this.state.word0 | this.state.word151;
        this.state.word151 = this.state.word89 ^ this.state.word151;
        // With word89 = word2 & ~word24, word91 = word89 | word24 equals word2 | word24. word103
        // ends as (word2 & ~word24 & ~word135 & ~word149) ^ word91 ^ word135.
        this.state.word89 = this.state.word2 & ~this.state.word24;
        this.state.word103 = this.state.word89 & ~this.state.word135;
        this.state.word103 &= ~this.state.word149;
        this.state.word159 = this.state.word89 ^ this.state.word159;
        this.state.word159 = this.state.word32 & ~this.state.word159;
        this.state.word91 = this.state.word89 | this.state.word24;
        this.state.word115 = this.state.word91 ^ this.state.word135;
        this.state.word103 = this.state.word115 ^ this.state.word103;
        // word159 must read word89 before the &= here changes it. word89 then becomes word103 ^
        // (word32 & (word93 ^ (word2 & ~word24 & ~word149))).
        this.state.word89 &= ~this.state.word149;
        this.state.word89 = this.state.word93 ^ this.state.word89;
        this.state.word89 = this.state.word32 & this.state.word89;
        this.state.word89 = this.state.word103 ^ this.state.word89;
        // word103 = word24 & word2 feeds three chains: word93 through word107 and word115, word95
        // through word115, and word159 through word149 | word103. word103 ^ (word103 & ~word135)
        // equals word103 & word135.
        this.state.word103 = this.state.word24 & this.state.word2;
        this.state.word93 = this.state.word103 & ~this.state.word149;
        this.state.word93 = this.state.word107 ^ this.state.word93;
        this.state.word93 = this.state.word32 & ~this.state.word93;
        this.state.word115 = this.state.word103 & ~this.state.word135;
        this.state.word115 = this.state.word103 ^ this.state.word115;
        this.state.word95 = this.state.word115 ^ this.state.word95;
        this.state.word95 = this.state.word32 & ~this.state.word95;
        this.state.word115 &= ~this.state.word149;
        this.state.word115 = this.state.word126 ^ this.state.word115;
        this.state.word93 = this.state.word115 ^ this.state.word93;
        this.state.word103 = this.state.word149 | this.state.word103;
        this.state.word103 = this.state.word142 ^ this.state.word103;
        this.state.word159 = this.state.word103 ^ this.state.word159;
        this.state.word103 = this.state.word164 ^ this.state.word24;
        this.state.word142 = this.state.word24 & ~this.state.word120;
        this.state.word142 = this.state.word150 ^ this.state.word142;
        this.state.word115 = this.state.word24 & this.state.word150;
        this.state.word157 = this.state.word115 ^ this.state.word157;
        this.state.word115 = this.state.word24 & ~this.state.word135;
        // word140 still held word135 | word2, so word140 = word24 ^ (word135 | word2). word126
        // masks it with word149 and takes word107 to extend word95.
        this.state.word140 = this.state.word24 ^ this.state.word140;
        this.state.word126 = this.state.word149 & ~this.state.word140;
        this.state.word126 = this.state.word107 ^ this.state.word126;
        this.state.word95 = this.state.word126 ^ this.state.word95;
        this.state.word126 = this.state.word24 & ~this.state.word164;
        this.state.word126 = this.state.word164 ^ this.state.word126;
        this.state.word113 = this.state.word24 & ~this.state.word113;
        this.state.word113 = this.state.word120 ^ this.state.word113;
        // With word107 = word24 & ~word2, word24 & ~word107 equals word24 & word2. word162 holds
        // that while it updates word136, word116 and word115.
        this.state.word107 = this.state.word24 & ~this.state.word2;
        this.state.word162 = this.state.word24 & ~this.state.word107;
        this.state.word136 = this.state.word135 | this.state.word162;
        this.state.word136 = this.state.word125 ^ this.state.word136;
        this.state.word136 &= ~this.state.word149;
        this.state.word136 = this.state.word140 ^ this.state.word136;
        this.state.word158 = this.state.word136 ^ this.state.word158;
        this.state.word116 = this.state.word162 ^ this.state.word116;
        this.state.word115 = this.state.word162 ^ this.state.word115;
        // word162 becomes word107 ^ (word107 & ~word135), which is word107 & word135. It is then
        // used as a mask for word136 and XORed into the word140 chain.
        this.state.word162 = this.state.word107 & ~this.state.word135;
        this.state.word162 = this.state.word107 ^ this.state.word162;
        this.state.word136 = this.state.word32 & ~this.state.word162;
        // (word135 | word107) ^ word107 equals word135 & ~word107. word140 is built from it for
        // word136, then rebuilt as word162 ^ (word32 & (word115 ^ (word149 | word107))).
        this.state.word140 = this.state.word135 | this.state.word107;
        this.state.word140 = this.state.word107 ^ this.state.word140;
        this.state.word140 = this.state.word149 & ~this.state.word140;
        this.state.word140 = this.state.word125 ^ this.state.word140;
        this.state.word136 = this.state.word140 ^ this.state.word136;
        this.state.word140 = this.state.word149 | this.state.word107;
        this.state.word140 = this.state.word115 ^ this.state.word140;
        this.state.word140 = this.state.word32 & this.state.word140;
        this.state.word140 = this.state.word162 ^ this.state.word140;
        // word107 is overwritten only after every read of word24 & ~word2. It ends as word32 ^
        // word116 ^ (word149 | (word91 ^ (word135 | word107))).
        this.state.word107 = this.state.word135 | this.state.word107;
        this.state.word107 = this.state.word91 ^ this.state.word107;
        this.state.word107 = this.state.word149 | this.state.word107;
        this.state.word107 = this.state.word116 ^ this.state.word107;
        this.state.word107 ^= this.state.word32;
        // These steps pair word24 with the word32 masks and word0. The resulting word116, word91,
        // word113, word79, word161, word164, word142, word120 and word150 are read next by the
        // word8 chain.
        this.state.word116 = this.state.word24 & ~this.state.word76;
        this.state.word116 = this.state.word79 ^ this.state.word116;
        this.state.word91 = this.state.word0 | this.state.word116;
        this.state.word91 = this.state.word113 ^ this.state.word91;
        // word0 | word116 is taken twice. The first copy goes to word91; the second overwrites
        // word116 itself, so word91 must be computed first.
        this.state.word116 = this.state.word0 | this.state.word116;
        this.state.word116 = this.state.word76 ^ this.state.word116;
        this.state.word113 = this.state.word24 & ~this.state.word32;
        this.state.word113 = this.state.word120 ^ this.state.word113;
        this.state.word113 = this.state.word0 | this.state.word113;
        this.state.word113 = this.state.word142 ^ this.state.word113;
        // word79 (word32 & word16) becomes word161 ^ (word0 | (word164 ^ (word24 & ~word79))).
        // word161 here still holds word24 & word120 and is overwritten right after.
        this.state.word79 = this.state.word24 & ~this.state.word79;
        this.state.word79 = this.state.word164 ^ this.state.word79;
        this.state.word79 = this.state.word0 | this.state.word79;
        this.state.word79 = this.state.word161 ^ this.state.word79;
        // word24 & ~word32 is computed three times, into word113, word161 and word120. word32 ^
        // (word24 & ~word32) equals word24 | word32.
        this.state.word161 = this.state.word24 & ~this.state.word32;
        this.state.word161 = this.state.word32 ^ this.state.word161;
        this.state.word164 = this.state.word161 & ~this.state.word0;
        this.state.word164 = this.state.word24 ^ this.state.word164;
        this.state.word161 = this.state.word0 | this.state.word161;
        // word76 (word32 & ~word16) becomes word32 ^ (word24 & word76). It is read for word161 and
        // word142 and again by the word8 chain.
        this.state.word76 = this.state.word24 & this.state.word76;
        this.state.word76 = this.state.word32 ^ this.state.word76;
        this.state.word161 = this.state.word76 ^ this.state.word161;
        this.state.word142 = this.state.word0 | this.state.word76;
        this.state.word142 = this.state.word103 ^ this.state.word142;
        this.state.word120 = this.state.word24 & ~this.state.word32;
        this.state.word120 = this.state.word0 | this.state.word120;
        this.state.word120 = this.state.word126 ^ this.state.word120;
        this.state.word150 = this.state.word24 & this.state.word150;
        this.state.word150 = this.state.word16 ^ this.state.word150;
        this.state.word150 = this.state.word0 & this.state.word150;
        this.state.word150 = this.state.word103 ^ this.state.word150;
        // word87 = word75 ^ (word27 & (word108 ^ (word57 | (word163 ^ entry word87)))) updates
        // word44. Its masks with word6, word28 and word36 fill the steps below.
        this.state.word87 = this.state.word163 ^ this.state.word87;
        this.state.word87 = this.state.word57 | this.state.word87;
        this.state.word87 = this.state.word108 ^ this.state.word87;
        this.state.word87 &= this.state.word27;
        this.state.word87 = this.state.word75 ^ this.state.word87;
        this.state.word44 = this.state.word87 ^ this.state.word44;
        // word108 = ((word75 ^ (word75 & ~word28)) & ~word36) reduces to word6 & ~word44 & word28
        // & ~word36. word163 and word75 both end as ((word6 & ~word44 & ~word28) ^ word87) &
        // ~word36.
        this.state.word87 = this.state.word44 & ~this.state.word6;
        this.state.word75 = this.state.word6 & ~this.state.word44;
        this.state.word108 = this.state.word75 & ~this.state.word28;
        this.state.word108 = this.state.word75 ^ this.state.word108;
        this.state.word108 &= ~this.state.word36;
        this.state.word75 &= ~this.state.word28;
        this.state.word75 = this.state.word87 ^ this.state.word75;
        this.state.word163 = this.state.word75 & ~this.state.word36;
        this.state.word75 &= ~this.state.word36;
        // word103 = word44 ^ word6 and word162 = word44 & word6. word115 = word6 & ~word162
        // reduces to word6 & ~word44 and is folded into word71, word125 and word111.
        this.state.word103 = this.state.word44 ^ this.state.word6;
        this.state.word126 = this.state.word103 & ~this.state.word28;
        this.state.word162 = this.state.word44 & this.state.word6;
        this.state.word115 = this.state.word6 & ~this.state.word162;
        this.state.word71 = this.state.word115 ^ this.state.word71;
        this.state.word125 = this.state.word28 | this.state.word115;
        this.state.word125 = this.state.word87 ^ this.state.word125;
        this.state.word125 ^= this.state.word36;
        this.state.word111 = this.state.word115 ^ this.state.word111;
        this.state.word134 = this.state.word111 & ~this.state.word36;
        this.state.word75 = this.state.word111 ^ this.state.word75;
        // word13 and word160, both copies of word6 & ~word28, take word162. word92 becomes word115
        // ^ (word44 & word6 & ~word28 & ~word36).
        this.state.word13 = this.state.word162 ^ this.state.word13;
        this.state.word160 = this.state.word13 ^ this.state.word160;
        this.state.word92 = this.state.word162 & ~this.state.word28;
        this.state.word92 &= ~this.state.word36;
        this.state.word92 = this.state.word115 ^ this.state.word92;
        this.state.word115 = this.state.word28 | this.state.word162;
        // word67 = word6 | word44 drives word114, word123, word59 and word87. (word28 | word67) ^
        // word67 equals word28 & ~word67.
        this.state.word67 = this.state.word6 | this.state.word44;
        this.state.word114 = this.state.word67 & ~this.state.word28;
        this.state.word123 = this.state.word28 | this.state.word67;
        this.state.word123 = this.state.word67 ^ this.state.word123;
        this.state.word123 ^= this.state.word36;
        // This is the first write to word72 since it was set to word6 | word36. word59 is then
        // reused for ((word67 & ~word28) ^ word162) & ~word36.
        this.state.word59 = this.state.word28 | this.state.word67;
        this.state.word59 = this.state.word87 ^ this.state.word59;
        this.state.word72 = this.state.word59 ^ this.state.word72;
        this.state.word59 = this.state.word67 & ~this.state.word28;
        this.state.word59 = this.state.word162 ^ this.state.word59;
        this.state.word59 &= ~this.state.word36;
        // word67 & ~word6 equals word44 & ~word6. word126 takes it and is XORed into word128
        // before word126 becomes word111 ^ (word36 & ~word126).
        this.state.word87 = this.state.word67 & ~this.state.word6;
        this.state.word163 = this.state.word87 ^ this.state.word163;
        this.state.word126 = this.state.word87 ^ this.state.word126;
        this.state.word128 = this.state.word126 ^ this.state.word128;
        this.state.word126 = this.state.word36 & ~this.state.word126;
        this.state.word126 = this.state.word111 ^ this.state.word126;
        this.state.word111 = this.state.word28 | this.state.word87;
        this.state.word111 = this.state.word162 ^ this.state.word111;
        this.state.word134 = this.state.word111 ^ this.state.word134;
        this.state.word114 = this.state.word87 ^ this.state.word114;
        this.state.word114 = this.state.word36 | this.state.word114;
        this.state.word114 = this.state.word13 ^ this.state.word114;
        this.state.word67 = this.state.word28 | this.state.word67;
        this.state.word67 = this.state.word103 ^ this.state.word67;
        this.state.word59 = this.state.word67 ^ this.state.word59;
        // This is the last use of the value set above. It also reads word78 as it was on entry to
        // permute. After one more read, word48 is overwritten with word1 ^ word17 and serves as
        // scratch from then on.
        this.state.word48 = this.state.word78 & this.state.word48;
        // word48 takes the entry word69, is ORed with the entry word86, and takes the word131 held
        // since the top. The result gives word1 its only update in permute.
        this.state.word48 = this.state.word69 ^ this.state.word48;
        this.state.word86 = this.state.word48 | this.state.word86;
        this.state.word86 = this.state.word131 ^ this.state.word86;
        this.state.word1 = this.state.word86 ^ this.state.word1;
        // word86 = word17 & word1. word17 & ~word86 equals word17 & ~word1, so word131 = word33 &
        // (word25 | (word17 & ~word1)).
        this.state.word86 = this.state.word17 & this.state.word1;
        this.state.word131 = this.state.word17 & ~this.state.word86;
        this.state.word131 = this.state.word25 | this.state.word131;
        this.state.word131 = this.state.word33 & this.state.word131;
        this.state.word73 = this.state.word86 ^ this.state.word73;
        this.state.word73 = this.state.word33 & ~this.state.word73;
        this.state.word133 = this.state.word73 ^ this.state.word133;
        this.state.word133 = this.state.word63 | this.state.word133;
        // word86 ^ (word86 & ~word25) equals word17 & word1 & word25. word86 becomes word33 &
        // that, and word73 becomes word33 & ~that.
        this.state.word73 = this.state.word86 & ~this.state.word25;
        this.state.word73 = this.state.word86 ^ this.state.word73;
        this.state.word86 = this.state.word33 & this.state.word73;
        this.state.word73 = this.state.word33 & ~this.state.word73;
        this.state.word48 = this.state.word1 ^ this.state.word17;
        // word69 and word78 both take word25 | word48. word78 then becomes word33 & ~(word25 &
        // ~word48).
        this.state.word69 = this.state.word25 | this.state.word48;
        this.state.word78 = this.state.word25 | this.state.word48;
        this.state.word78 = this.state.word48 ^ this.state.word78;
        this.state.word78 = this.state.word33 & ~this.state.word78;
        // word48 ^ (word48 & ~word25) reduces to word48 & word25, and this value is XORed into
        // both word86 and word131.
        this.state.word67 = this.state.word48 & ~this.state.word25;
        this.state.word67 = this.state.word48 ^ this.state.word67;
        this.state.word86 = this.state.word67 ^ this.state.word86;
        this.state.word131 = this.state.word67 ^ this.state.word131;
        // word85 (word17 & ~word25 from the top) takes word48 and feeds word78, which passes
        // word9, word131 and word63. word131 and word85 are then rebuilt from the new word85.
        this.state.word85 = this.state.word48 ^ this.state.word85;
        this.state.word78 = this.state.word85 ^ this.state.word78;
        this.state.word78 = this.state.word9 | this.state.word78;
        this.state.word78 = this.state.word131 ^ this.state.word78;
        this.state.word78 = this.state.word63 | this.state.word78;
        this.state.word131 = this.state.word33 & this.state.word85;
        this.state.word85 &= ~this.state.word33;
        this.state.word48 = this.state.word25 | this.state.word48;
        this.state.word48 = this.state.word1 ^ this.state.word48;
        this.state.word67 = this.state.word1 & ~this.state.word17;
        this.state.word67 ^= this.state.word25;
        this.state.word85 = this.state.word67 ^ this.state.word85;
        this.state.word103 = this.state.word25 | this.state.word1;
        this.state.word103 = this.state.word33 & ~this.state.word103;
        this.state.word103 = this.state.word48 ^ this.state.word103;
        this.state.word103 &= ~this.state.word9;
        this.state.word48 = this.state.word1 | this.state.word17;
        this.state.word13 = this.state.word33 & this.state.word48;
        this.state.word13 = this.state.word67 ^ this.state.word13;
        this.state.word103 = this.state.word13 ^ this.state.word103;
        this.state.word48 &= ~this.state.word17;
        this.state.word131 = this.state.word48 ^ this.state.word131;
        this.state.word131 = this.state.word9 | this.state.word131;
        this.state.word131 = this.state.word86 ^ this.state.word131;
        this.state.word131 = this.state.word63 & this.state.word131;
        // word65 = entry word97 ^ (word1 | entry word65) updates word60, which selects in the
        // block that follows.
        this.state.word65 = this.state.word1 | this.state.word65;
        this.state.word65 = this.state.word97 ^ this.state.word65;
        this.state.word60 = this.state.word65 ^ this.state.word60;
        this.state.word65 = this.state.word38 | this.state.word60;
        // word128 = word75 ^ (word60 & ~word128) and word71 = word52 | (word108 ^ (word60 &
        // word71)). With word92 added, word71 gives word3 its only update.
        this.state.word128 = this.state.word60 & ~this.state.word128;
        this.state.word128 = this.state.word75 ^ this.state.word128;
        this.state.word71 = this.state.word60 & this.state.word71;
        this.state.word71 = this.state.word108 ^ this.state.word71;
        this.state.word71 |= this.state.word52;
        this.state.word108 = this.state.word60 & ~this.state.word22;
        this.state.word75 = this.state.word22 | this.state.word108;
        // word94 (word36 & ~(word28 | word6)) becomes word134 ^ (word60 & ~word94) and is read
        // again when word23 is updated.
        this.state.word94 = this.state.word60 & ~this.state.word94;
        this.state.word94 = this.state.word134 ^ this.state.word94;
        this.state.word115 = this.state.word60 & ~this.state.word115;
        this.state.word115 = this.state.word163 ^ this.state.word115;
        this.state.word115 = this.state.word52 | this.state.word115;
        this.state.word163 = this.state.word22 | this.state.word60;
        this.state.word92 = this.state.word60 & this.state.word92;
        this.state.word92 = this.state.word125 ^ this.state.word92;
        this.state.word71 = this.state.word92 ^ this.state.word71;
        this.state.word3 = this.state.word71 ^ this.state.word3;
        this.state.word59 = this.state.word60 & ~this.state.word59;
        this.state.word59 = this.state.word126 ^ this.state.word59;
        this.state.word115 = this.state.word59 ^ this.state.word115;
        this.state.word115 ^= this.state.word17;
        this.state.word59 = this.state.word60 & this.state.word22;
        this.state.word126 = this.state.word22 & ~this.state.word60;
        this.state.word71 = this.state.word38 & ~this.state.word126;
        this.state.word92 = this.state.word22 & ~this.state.word126;
        // word72, which holds word59 ^ (word6 | word36), is masked by word60 and combined with
        // word123, word52 and word94 to update word23.
        this.state.word72 = this.state.word60 & this.state.word72;
        this.state.word72 = this.state.word123 ^ this.state.word72;
        this.state.word72 = this.state.word52 | this.state.word72;
        this.state.word72 = this.state.word94 ^ this.state.word72;
        this.state.word23 = this.state.word72 ^ this.state.word23;
        // word160 = word128 ^ (~word52 & (word114 ^ (word60 & word160))) gives word5 its only
        // update. Reads of word5 in the word21 block used the entry value.
        this.state.word160 = this.state.word60 & this.state.word160;
        this.state.word160 = this.state.word114 ^ this.state.word160;
        this.state.word160 &= ~this.state.word52;
        this.state.word160 = this.state.word128 ^ this.state.word160;
        this.state.word5 = this.state.word160 ^ this.state.word5;
        this.state.word160 = this.state.word60 ^ this.state.word22;
        // word10 takes entry word80 ^ (word1 | entry word127) before word127 and word80 are
        // reused.
        this.state.word127 = this.state.word1 | this.state.word127;
        this.state.word127 = this.state.word80 ^ this.state.word127;
        this.state.word10 = this.state.word127 ^ this.state.word10;
        // word73 takes word17 ^ (word1 & ~word25). word127 resets to (word25 | word1) ^ word1,
        // which is word25 & ~word1, for the word116 chain.
        this.state.word127 = this.state.word1 & ~this.state.word25;
        this.state.word127 = this.state.word17 ^ this.state.word127;
        this.state.word73 = this.state.word127 ^ this.state.word73;
        this.state.word127 = this.state.word25 | this.state.word1;
        this.state.word127 = this.state.word1 ^ this.state.word127;
        this.state.word80 = this.state.word33 & ~this.state.word127;
        this.state.word80 = this.state.word69 ^ this.state.word80;
        this.state.word80 = this.state.word9 | this.state.word80;
        // word8 takes entry word152 ^ (word1 | entry word137). The new word8 then selects within
        // the masks held in word151, word157, word76, word120, word161, word164 and word110.
        this.state.word137 = this.state.word1 | this.state.word137;
        this.state.word137 = this.state.word152 ^ this.state.word137;
        this.state.word8 = this.state.word137 ^ this.state.word8;
        // word164 = word142 ^ (word8 & ~word164) is XORed into both chains: word157 then updates
        // word27, and word151 updates word31.
        this.state.word151 = this.state.word8 & this.state.word151;
        this.state.word151 = this.state.word116 ^ this.state.word151;
        this.state.word151 = this.state.word62 & this.state.word151;
        this.state.word157 = this.state.word8 & this.state.word157;
        this.state.word157 = this.state.word79 ^ this.state.word157;
        this.state.word157 |= this.state.word62;
        // word41 gets its only update: (word62 | (word139 ^ (word8 & word76))) ^ (word113 ^ (word8
        // & word161)).
        this.state.word76 = this.state.word8 & this.state.word76;
        this.state.word76 = this.state.word139 ^ this.state.word76;
        this.state.word76 = this.state.word62 | this.state.word76;
        // word120 = (word91 ^ (word8 & word120)) & ~word62 and word110 = word150 ^ (word8 &
        // word110) combine to give word84 its only update.
        this.state.word120 = this.state.word8 & this.state.word120;
        this.state.word120 = this.state.word91 ^ this.state.word120;
        this.state.word120 &= ~this.state.word62;
        this.state.word161 = this.state.word8 & this.state.word161;
        this.state.word161 = this.state.word113 ^ this.state.word161;
        this.state.word76 = this.state.word161 ^ this.state.word76;
        this.state.word41 = this.state.word76 ^ this.state.word41;
        this.state.word164 = this.state.word8 & ~this.state.word164;
        this.state.word164 = this.state.word142 ^ this.state.word164;
        this.state.word157 = this.state.word164 ^ this.state.word157;
        this.state.word27 = this.state.word157 ^ this.state.word27;
        this.state.word157 = this.state.word5 & ~this.state.word27;
        this.state.word157 = this.state.word5 ^ this.state.word157;
        this.state.word142 = this.state.word27 | this.state.word5;
        this.state.word76 = this.state.word5 ^ this.state.word27;
        this.state.word161 = this.state.word5 & ~this.state.word27;
        this.state.word151 = this.state.word164 ^ this.state.word151;
        this.state.word31 = this.state.word151 ^ this.state.word31;
        this.state.word110 = this.state.word8 & this.state.word110;
        this.state.word110 = this.state.word150 ^ this.state.word110;
        this.state.word120 = this.state.word110 ^ this.state.word120;
        this.state.word84 = this.state.word120 ^ this.state.word84;
        // word5 | word84 and word5 & ~word84 are held in word120 and word110 until the word21
        // block near the end.
        this.state.word120 = this.state.word5 | this.state.word84;
        this.state.word110 = this.state.word5 & ~this.state.word84;
        // word64 = entry word145 ^ (entry word64 & ~word1) updates word58. word139 = word58 &
        // ~(word58 & ~word34) equals word58 & word34.
        this.state.word64 &= ~this.state.word1;
        this.state.word64 = this.state.word145 ^ this.state.word64;
        this.state.word58 = this.state.word64 ^ this.state.word58;
        this.state.word64 = this.state.word42 & this.state.word58;
        this.state.word145 = this.state.word34 ^ this.state.word58;
        this.state.word150 = this.state.word42 & this.state.word145;
        this.state.word151 = this.state.word34 & ~this.state.word58;
        this.state.word164 = this.state.word58 | this.state.word151;
        this.state.word113 = this.state.word34 | this.state.word58;
        this.state.word91 = this.state.word58 & ~this.state.word34;
        this.state.word139 = this.state.word58 & ~this.state.word91;
        this.state.word79 = this.state.word50 & ~this.state.word91;
        // word137 = word85 ^ (word9 | (word1 & ~word25 & ~word33)) joins word133 from the word1
        // block and gives word40 its only update.
        this.state.word116 = this.state.word1 & ~this.state.word25;
        this.state.word137 = this.state.word116 & ~this.state.word33;
        this.state.word137 = this.state.word9 | this.state.word137;
        this.state.word137 = this.state.word85 ^ this.state.word137;
        this.state.word133 = this.state.word137 ^ this.state.word133;
        this.state.word40 = this.state.word133 ^ this.state.word40;
        // word140 = word136 ^ (word40 & ~word140), with both values from the word24 block, gives
        // word15 its second update.
        this.state.word140 = this.state.word40 & ~this.state.word140;
        this.state.word140 = this.state.word136 ^ this.state.word140;
        this.state.word15 = this.state.word140 ^ this.state.word15;
        this.state.word140 = this.state.word15 & ~this.state.word23;
        this.state.word136 = this.state.word31 | this.state.word15;
        this.state.word133 = this.state.word15 & this.state.word23;
        this.state.word89 = this.state.word40 & ~this.state.word89;
        this.state.word89 = this.state.word158 ^ this.state.word89;
        this.state.word89 ^= this.state.word1;
        this.state.word158 = this.state.word89 & this.state.word115;
        // word95 = word107 ^ (word40 & ~word95) gives word37 its second update.
        this.state.word95 = this.state.word40 & ~this.state.word95;
        this.state.word95 = this.state.word107 ^ this.state.word95;
        this.state.word37 = this.state.word95 ^ this.state.word37;
        this.state.word95 = this.state.word37 & ~this.state.word5;
        this.state.word107 = this.state.word5 | this.state.word37;
        // word93 = word159 ^ (word40 & word93) gives word19 its second update.
        this.state.word93 = this.state.word40 & this.state.word93;
        this.state.word93 = this.state.word159 ^ this.state.word93;
        this.state.word19 = this.state.word93 ^ this.state.word19;
        this.state.word93 = this.state.word19 & ~this.state.word27;
        this.state.word159 = this.state.word27 | this.state.word19;
        // word116 = word73 ^ (word9 | (word127 ^ (word33 & word116))) takes word131 and gives
        // word26 its only update. All later masks with word26 read this value.
        this.state.word116 = this.state.word33 & this.state.word116;
        this.state.word116 = this.state.word127 ^ this.state.word116;
        this.state.word116 = this.state.word9 | this.state.word116;
        this.state.word116 = this.state.word73 ^ this.state.word116;
        this.state.word131 = this.state.word116 ^ this.state.word131;
        this.state.word26 = this.state.word131 ^ this.state.word26;
        // word131 becomes ((word34 | word58) ^ word26) ^ (word42 & word26 & ~(word34 | word58))
        // and is held until the word72 chain near the end.
        this.state.word131 = this.state.word26 & ~this.state.word113;
        this.state.word131 = this.state.word42 & this.state.word131;
        this.state.word73 = this.state.word26 & ~this.state.word58;
        this.state.word73 = this.state.word42 | this.state.word73;
        this.state.word113 ^= this.state.word26;
        this.state.word131 = this.state.word113 ^ this.state.word131;
        // word127 = word42 & (word58 ^ (word26 & word34)) and word85 = word139 ^ (word42 &
        // word137) are read by the word145 and word150 chains below.
        this.state.word127 = this.state.word26 & this.state.word34;
        this.state.word127 = this.state.word58 ^ this.state.word127;
        this.state.word127 = this.state.word42 & this.state.word127;
        this.state.word137 = this.state.word26 & ~this.state.word91;
        this.state.word137 = this.state.word151 ^ this.state.word137;
        this.state.word85 = this.state.word42 & this.state.word137;
        this.state.word85 = this.state.word139 ^ this.state.word85;
        // word164 is word58 | (word34 & ~word58), that is word58 | word34. word152 = word34 ^
        // (word26 & word164) updates word64, which word50 then masks.
        this.state.word152 = this.state.word26 & this.state.word164;
        this.state.word152 = this.state.word34 ^ this.state.word152;
        this.state.word64 = this.state.word152 ^ this.state.word64;
        this.state.word64 = this.state.word50 & this.state.word64;
        // word135 | word26 is ORed with word2 twice. word152 becomes (word2 | word135) & ~word26,
        // and word69 keeps the plain OR.
        this.state.word152 = this.state.word135 | this.state.word26;
        this.state.word69 = this.state.word2 | this.state.word152;
        this.state.word152 = this.state.word2 | this.state.word152;
        this.state.word152 = this.state.word26 ^ this.state.word152;
        // word114 = word42 & word128 must be taken before the &= on the next line changes word128.
        this.state.word128 = this.state.word26 & ~this.state.word34;
        this.state.word128 = this.state.word145 ^ this.state.word128;
        this.state.word114 = this.state.word42 & this.state.word128;
        this.state.word128 &= ~this.state.word42;
        this.state.word72 = this.state.word26 & ~this.state.word139;
        this.state.word72 = this.state.word58 ^ this.state.word72;
        // word94 = word26 & word135 seeds word123, word125 and word134. word123 becomes (word118 ^
        // (word94 & ~word34)) & ~word105.
        this.state.word94 = this.state.word26 & this.state.word135;
        this.state.word123 = this.state.word94 & ~this.state.word34;
        this.state.word123 = this.state.word118 ^ this.state.word123;
        this.state.word123 &= ~this.state.word105;
        this.state.word125 = this.state.word94 & ~this.state.word2;
        this.state.word134 = this.state.word94 ^ this.state.word2;
        this.state.word134 |= this.state.word34;
        this.state.word134 = this.state.word94 ^ this.state.word134;
        this.state.word134 = this.state.word105 | this.state.word134;
        // word91 ^ (word26 & ~word91) equals word91 | word26. With the word42 bits cleared and
        // word137 added, it is folded into word79.
        this.state.word97 = this.state.word26 & ~this.state.word91;
        this.state.word97 = this.state.word91 ^ this.state.word97;
        this.state.word97 &= ~this.state.word42;
        this.state.word97 = this.state.word137 ^ this.state.word97;
        this.state.word79 = this.state.word97 ^ this.state.word79;
        // word97 = word135 ^ word26 updates word69. word34 & word69 must be read into word137
        // before word69 becomes word34 & ~word69.
        this.state.word97 = this.state.word135 ^ this.state.word26;
        this.state.word69 = this.state.word97 ^ this.state.word69;
        this.state.word137 = this.state.word34 & this.state.word69;
        this.state.word137 = this.state.word105 | this.state.word137;
        this.state.word69 = this.state.word34 & ~this.state.word69;
        // word48 = word152 ^ (word2 | word97 | word34) is XORed into word134 before word10 masks
        // it. word86 keeps (word2 | word97) & ~word34.
        this.state.word86 = this.state.word2 | this.state.word97;
        this.state.word48 = this.state.word86 | this.state.word34;
        this.state.word48 = this.state.word152 ^ this.state.word48;
        this.state.word134 = this.state.word48 ^ this.state.word134;
        this.state.word134 = this.state.word10 & this.state.word134;
        this.state.word86 &= ~this.state.word34;
        // word48 = word26 & ~word135 updates word96 and word152. Then word26 & ~word48 equals
        // word26 & word135 for the rebuild of word48.
        this.state.word48 = this.state.word26 & ~this.state.word135;
        this.state.word96 = this.state.word48 ^ this.state.word96;
        this.state.word96 &= ~this.state.word105;
        this.state.word152 = this.state.word48 ^ this.state.word2;
        this.state.word48 = this.state.word26 & ~this.state.word48;
        this.state.word48 = this.state.word2 | this.state.word48;
        this.state.word48 = this.state.word94 ^ this.state.word48;
        this.state.word48 = this.state.word34 & ~this.state.word48;
        this.state.word48 = this.state.word97 ^ this.state.word48;
        // word91 ^ (word26 & word91) equals word91 & ~word26. word13 = word113 ^ (word42 & ~that)
        // completes word64.
        this.state.word13 = this.state.word26 & this.state.word91;
        this.state.word13 = this.state.word91 ^ this.state.word13;
        this.state.word13 = this.state.word42 & ~this.state.word13;
        this.state.word13 = this.state.word113 ^ this.state.word13;
        this.state.word64 = this.state.word13 ^ this.state.word64;
        this.state.word13 = this.state.word26 & ~this.state.word34;
        this.state.word13 = this.state.word58 ^ this.state.word13;
        this.state.word128 = this.state.word13 ^ this.state.word128;
        this.state.word128 = this.state.word50 & ~this.state.word128;
        this.state.word113 = this.state.word42 & ~this.state.word13;
        this.state.word113 = this.state.word72 ^ this.state.word113;
        this.state.word113 = this.state.word50 & this.state.word113;
        // word145 ^ (word26 & ~word145) equals word145 | word26. The word150, word85 and word113
        // chains built on it give word7 its second update.
        this.state.word72 = this.state.word26 & ~this.state.word145;
        this.state.word72 = this.state.word145 ^ this.state.word72;
        this.state.word150 = this.state.word72 ^ this.state.word150;
        this.state.word150 = this.state.word50 & ~this.state.word150;
        this.state.word150 = this.state.word85 ^ this.state.word150;
        this.state.word150 = this.state.word4 | this.state.word150;
        this.state.word72 = this.state.word42 & ~this.state.word72;
        this.state.word85 = this.state.word26 & ~this.state.word151;
        this.state.word85 = this.state.word145 ^ this.state.word85;
        this.state.word85 = this.state.word42 | this.state.word85;
        this.state.word85 = this.state.word13 ^ this.state.word85;
        this.state.word113 = this.state.word85 ^ this.state.word113;
        this.state.word150 = this.state.word113 ^ this.state.word150;
        this.state.word7 = this.state.word150 ^ this.state.word7;
        this.state.word136 = this.state.word7 & this.state.word136;
        // word139 ends as word150 ^ (word42 & ~word150), which equals word150 | word42, for the
        // word114 chain. word150 is reused for word145 ^ (word26 & word58).
        this.state.word150 = this.state.word26 & ~this.state.word34;
        this.state.word150 = this.state.word139 ^ this.state.word150;
        this.state.word139 = this.state.word42 & ~this.state.word150;
        this.state.word139 = this.state.word150 ^ this.state.word139;
        this.state.word150 = this.state.word26 & this.state.word58;
        this.state.word150 = this.state.word145 ^ this.state.word150;
        this.state.word145 = this.state.word42 & this.state.word150;
        this.state.word145 = this.state.word34 ^ this.state.word145;
        this.state.word145 = this.state.word50 & this.state.word145;
        this.state.word145 = this.state.word127 ^ this.state.word145;
        this.state.word145 = this.state.word4 | this.state.word145;
        // word73 and word128 join the word145 chain, which gives word21 its only update.
        this.state.word73 = this.state.word150 ^ this.state.word73;
        this.state.word128 = this.state.word73 ^ this.state.word128;
        this.state.word145 = this.state.word128 ^ this.state.word145;
        this.state.word21 = this.state.word145 ^ this.state.word21;
        this.state.word145 = this.state.word37 & ~this.state.word21;
        this.state.word128 = this.state.word37 & ~this.state.word145;
        this.state.word107 = this.state.word145 ^ this.state.word107;
        this.state.word107 &= ~this.state.word84;
        this.state.word107 = this.state.word21 ^ this.state.word107;
        this.state.word73 = this.state.word5 | this.state.word145;
        this.state.word73 = this.state.word37 ^ this.state.word73;
        this.state.word73 = this.state.word84 | this.state.word73;
        this.state.word150 = this.state.word5 | this.state.word145;
        this.state.word127 = this.state.word145 & ~this.state.word5;
        this.state.word113 = this.state.word21 & ~this.state.word37;
        this.state.word85 = this.state.word5 | this.state.word113;
        this.state.word13 = this.state.word5 | this.state.word113;
        this.state.word13 = this.state.word128 ^ this.state.word13;
        this.state.word128 = this.state.word37 | this.state.word113;
        this.state.word85 = this.state.word128 ^ this.state.word85;
        this.state.word85 = this.state.word84 | this.state.word85;
        this.state.word128 &= ~this.state.word5;
        this.state.word128 = this.state.word21 ^ this.state.word128;
        this.state.word85 = this.state.word128 ^ this.state.word85;
        this.state.word113 &= ~this.state.word5;
        this.state.word113 = this.state.word145 ^ this.state.word113;
        this.state.word110 = this.state.word113 ^ this.state.word110;
        this.state.word113 = this.state.word37 | this.state.word21;
        this.state.word95 = this.state.word113 ^ this.state.word95;
        this.state.word113 = this.state.word84 & ~this.state.word95;
        this.state.word113 = this.state.word21 ^ this.state.word113;
        this.state.word73 = this.state.word95 ^ this.state.word73;
        this.state.word95 = this.state.word21 ^ this.state.word5;
        this.state.word145 = this.state.word95 | this.state.word84;
        this.state.word145 = this.state.word127 ^ this.state.word145;
        this.state.word95 |= this.state.word84;
        this.state.word95 = this.state.word13 ^ this.state.word95;
        this.state.word13 = this.state.word21 ^ this.state.word37;
        this.state.word150 = this.state.word13 ^ this.state.word150;
        this.state.word120 = this.state.word150 ^ this.state.word120;
        // word72 = word79 ^ (~word4 & (word131 ^ (word50 & (word72 ^ (word26 & word164))))) gives
        // word57 its second update.
        this.state.word150 = this.state.word26 & this.state.word164;
        this.state.word72 = this.state.word150 ^ this.state.word72;
        this.state.word72 = this.state.word50 & this.state.word72;
        this.state.word72 = this.state.word131 ^ this.state.word72;
        this.state.word72 &= ~this.state.word4;
        this.state.word72 = this.state.word79 ^ this.state.word72;
        this.state.word57 = this.state.word72 ^ this.state.word57;
        this.state.word72 = this.state.word57 & ~this.state.word41;
        this.state.word79 = this.state.word57 & ~this.state.word41;
        this.state.word131 = this.state.word57 & this.state.word41;
        this.state.word150 = this.state.word57 & this.state.word41;
        this.state.word13 = this.state.word57 & this.state.word3;
        this.state.word127 = this.state.word41 ^ this.state.word57;
        this.state.word127 = this.state.word3 & this.state.word127;
        this.state.word128 = this.state.word57 & this.state.word41;
        // word26 & word164 is word26 & (word58 | word34). word114 takes it through word50,
        // word139, word4 and word64, and gives word47 its only update.
        this.state.word164 = this.state.word26 & this.state.word164;
        this.state.word164 = this.state.word151 ^ this.state.word164;
        this.state.word114 = this.state.word164 ^ this.state.word114;
        this.state.word114 = this.state.word50 & ~this.state.word114;
        this.state.word114 = this.state.word139 ^ this.state.word114;
        this.state.word114 &= ~this.state.word4;
        this.state.word114 = this.state.word64 ^ this.state.word114;
        this.state.word47 = this.state.word114 ^ this.state.word47;
        // word114 = word135 & ~word26, so word64 = word114 | word26 equals word135 | word26.
        // word139 feeds word86, word137 and word134, and word25 is XORed into word134.
        this.state.word114 = this.state.word135 & ~this.state.word26;
        this.state.word64 = this.state.word114 | this.state.word26;
        this.state.word139 = this.state.word64 & ~this.state.word2;
        this.state.word139 = this.state.word135 ^ this.state.word139;
        this.state.word86 = this.state.word139 ^ this.state.word86;
        this.state.word137 = this.state.word86 ^ this.state.word137;
        this.state.word134 = this.state.word137 ^ this.state.word134;
        this.state.word134 ^= this.state.word25;
        this.state.word137 = this.state.word115 | this.state.word134;
        this.state.word86 = this.state.word134 & ~this.state.word115;
        this.state.word164 = this.state.word115 | this.state.word134;
        this.state.word151 = this.state.word134 & ~this.state.word115;
        this.state.word69 = this.state.word139 ^ this.state.word69;
        this.state.word64 &= ~this.state.word2;
        this.state.word64 &= ~this.state.word34;
        this.state.word64 = this.state.word125 ^ this.state.word64;
        this.state.word64 = this.state.word10 & ~this.state.word64;
        this.state.word141 = this.state.word114 ^ this.state.word141;
        this.state.word141 |= this.state.word34;
        this.state.word141 = this.state.word2 ^ this.state.word141;
        this.state.word141 = this.state.word105 | this.state.word141;
        // word125 = word135 ^ (word2 | word114). word91 takes word34 & word125 before the &= keeps
        // only word125 & ~word34.
        this.state.word125 = this.state.word2 | this.state.word114;
        this.state.word125 = this.state.word135 ^ this.state.word125;
        this.state.word91 = this.state.word34 & this.state.word125;
        this.state.word91 = this.state.word152 ^ this.state.word91;
        this.state.word91 &= ~this.state.word105;
        this.state.word91 = this.state.word48 ^ this.state.word91;
        this.state.word125 &= ~this.state.word34;
        this.state.word125 = this.state.word97 ^ this.state.word125;
        this.state.word141 = this.state.word125 ^ this.state.word141;
        // word114 ^ (word114 & ~word2) is word135 & ~word26 & word2. It combines with word118,
        // word123 and word10 into word123, and word91 is XORed in.
        this.state.word125 = this.state.word114 & ~this.state.word2;
        this.state.word125 = this.state.word114 ^ this.state.word125;
        this.state.word125 = this.state.word34 & this.state.word125;
        this.state.word125 = this.state.word118 ^ this.state.word125;
        this.state.word123 = this.state.word125 ^ this.state.word123;
        this.state.word123 = this.state.word10 & ~this.state.word123;
        this.state.word123 = this.state.word91 ^ this.state.word123;
        // word39 gets its only update here; every earlier read of word39 used its entry value.
        // After this step the method only writes further state fields.
        this.state.word39 = this.state.word123 ^ this.state.word39;
        this.state.word123 = this.state.word39 & ~this.state.word31;
        this.state.word91 = this.state.word31 ^ this.state.word39;
        this.state.word125 = this.state.word39 & ~this.state.word31;
        this.state.word118 = this.state.word39 & this.state.word31;
        this.state.word48 = this.state.word39 & this.state.word31;
        this.state.word67 = this.state.word2 | this.state.word114;
        this.state.word67 = this.state.word97 ^ this.state.word67;
    }
}
