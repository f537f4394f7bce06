"""Drops from a library's res/ copy what Debian's aapt (linked against API 29) cannot resolve: the
framework attributes newer than API 29 (a styleable's use of one is written to the stripped list,
so that build/restore-attrs.py gives it back to the generated R with its real id), and references
to newer framework colours and dimensions (a transparent colour, 0dp).
usage: filter-res.py RES_DIR API29_RESOURCES STRIPPED_LIST"""
import os, re, sys

res_dir, known_file, stripped_file = sys.argv[1:4]
resources = set(open(known_file).read().split())
known = {r.split('/', 1)[1] for r in resources if r.startswith('attr/')}
NEWER_DEFAULTS = {'color': '@android:color/transparent', 'dimen': '0dp'}


def newer_reference(m):
    if f'{m.group(1)}/{m.group(2)}' in resources or m.group(1) not in NEWER_DEFAULTS:
        return m.group(0)
    return NEWER_DEFAULTS[m.group(1)]


def unknown(name):
    return name not in known

stripped = []

def styleables(text):
    def each(match):
        styleable = match.group(1)
        def attr(m):
            if unknown(m.group(1)):
                stripped.append(f'{styleable} {m.group(1)}')
                return ''
            return m.group(0)
        return re.sub(r'\s*<attr (?:format="[^"]*" )?name="android:(\w+)"[^>]*?/>', attr, match.group(0))
    return re.sub(r'<declare-styleable name="([\w.]+)">.*?</declare-styleable>', each, text, flags=re.S)

for root, _, files in os.walk(res_dir):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        t = open(p, encoding='utf-8').read()
        n = re.sub(r'@android:(color|dimen)/(\w+)', newer_reference, styleables(t))
        n = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: '' if unknown(m.group(1)) else m.group(0), n)
        n = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), n)
        # aapt wants ids declared as items, and a framework attribute in a styleable without a format
        n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', n)
        n = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', n)
        if n != t:
            open(p, 'w', encoding='utf-8').write(n)

with open(stripped_file, 'a') as out:
    for line in sorted(set(stripped)):
        out.write(line + '\n')
