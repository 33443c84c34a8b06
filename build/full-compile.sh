#!/usr/bin/env bash
# Compiles every source under src/main/java but the files left out on purpose (the first part of
# build/excluded.txt), and prints the compile
# errors counted per top-level folder (Kotlin errors from kotlinc, then Java errors from javac
# against what the normal build compiled). Logs: target/full/kotlin.log and target/full/java.log.
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=target/full; mkdir -p "$OUT"
mvn -B -q -DskipTests test-compile > "$OUT/build.log" 2>&1 || { echo "the normal build fails: see $OUT/build.log"; }
mvn -B -q dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$PWD/$OUT/cp.txt" > /dev/null
# The files left out on purpose (the first part of the list, second copies) stay out.
sed '/^# Not compiling yet/,$d' build/excluded.txt > "$OUT/forced.txt"
# Kotlin: the same plugin and flags as the build, over all sources
mvn -B -Dexcluded="$PWD/$OUT/forced.txt" compile \
  > "$OUT/kotlin.log" 2>&1
# rebuild the normal source set so target/ is as the build left it
mvn -B -q -DskipTests generate-sources > /dev/null 2>&1
# Java: javac over every .java file
find src/main/java stubs target/generated-sources/r -name '*.java' \
  | grep -vxFf <(sed -e 's/#.*//' -e '/^$/d' -e 's|^|src/main/java/|' "$OUT/forced.txt") > "$OUT/java-files.txt"
javac -d "$OUT/java-classes" -cp "$(cat "$OUT/cp.txt"):target/classes" -proc:none -nowarn -Xmaxerrs 100000 \
  -encoding UTF-8 @"$OUT/java-files.txt" > "$OUT/java.log" 2>&1
{
  grep -aE '^\[ERROR\] file://[^ ]*/included-src/[^:]+\.kt:' "$OUT/kotlin.log" | sort -u | grep -oE 'included-src/[^:]+\.kt' | sed -E 's|included-src/||'
  grep -aoE '^src/main/java/[^:]+\.java:[0-9]+: error' "$OUT/java.log" | sed -E 's|^src/main/java/||; s|:[0-9]+: error||'
} > "$OUT/errors.txt"
echo "errors per top-level folder: files with errors, errors"
cut -d/ -f1 "$OUT/errors.txt" | sort | uniq -c | sort -k2 > "$OUT/per-folder-errors.txt"
sort -u "$OUT/errors.txt" | cut -d/ -f1 | sort | uniq -c | sort -k2 | join -1 2 -2 2 -o 0,1.1,2.1 - "$OUT/per-folder-errors.txt" \
  | awk '{ printf "  %-28s %5d %7d\n", $1, $2, $3 }'
echo "total: $(sort -u "$OUT/errors.txt" | wc -l) files, $(wc -l < "$OUT/errors.txt") errors"
