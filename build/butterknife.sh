#!/usr/bin/env bash
# Run by exec-maven-plugin in process-classes (see pom.xml). Needs: bash, the JDK's javac.
#
# 48 *_ViewBinding classes are checked in; the other classes that carry @BindView / @OnClick get theirs
# from butterknife's processor, run over those classes only (the processor would refuse to write a
# binding that a checked-in file already holds). Only classes that are in the build are processed.
set -euo pipefail
: "${BUILD_DIR:?}" "${SRC_DIR:?}" "${CLASSPATH_FILE:?}" "${PROCESSOR_DIR:?}"
JAVAC="${JAVA_HOME:+$JAVA_HOME/bin/}javac"
GEN="$BUILD_DIR/butterknife-sources"
rm -rf "$GEN" && mkdir -p "$GEN"

files=()
while IFS= read -r f; do
  rel="${f#"$SRC_DIR"/}"; base="${rel%.java}"
  [ -f "$SRC_DIR/${base}_ViewBinding.java" ] && continue
  [ -f "$BUILD_DIR/classes/$base.class" ] || continue
  files+=("$f")
done < <(grep -rlE '@(BindView|OnClick|OnEditorAction|OnTextChanged)\(' "$SRC_DIR" --include='*.java' | grep -v '_ViewBinding\.java$' | sort)
if [ ${#files[@]} -eq 0 ]; then echo "butterknife: no class to bind"; exit 0; fi

cp="$BUILD_DIR/classes:$(cat "$CLASSPATH_FILE")"
pp="$(find "$PROCESSOR_DIR" -name '*.jar' | paste -sd:)"
exports=()
for p in tree code util; do exports+=("-J--add-exports=jdk.compiler/com.sun.tools.javac.$p=ALL-UNNAMED"); done
"$JAVAC" "${exports[@]}" --release 8 -nowarn -encoding UTF-8 -proc:only -implicit:none -processorpath "$pp" \
  -processor butterknife.compiler.ButterKnifeProcessor -cp "$cp" -sourcepath "$BUILD_DIR/empty-sourcepath" \
  -s "$GEN" "${files[@]}"
# a binding of a nested class that is checked in (e.g. Adapter$ViewHolder_ViewBinding) stays the checked-in one
for g in $(cd "$GEN" && find . -name '*.java'); do
  if [ -f "$SRC_DIR/${g#./}" ]; then rm -f "$GEN/${g#./}"; fi
done
mapfile -t gen < <(find "$GEN" -name '*.java')
if [ ${#gen[@]} -gt 0 ]; then
  "$JAVAC" --release 8 -nowarn -encoding UTF-8 -proc:none -cp "$cp" -d "$BUILD_DIR/classes" "${gen[@]}"
fi
echo "butterknife: ${#gen[@]} bindings for ${#files[@]} classes"
