"""Gives the styleables in the generated R classes back the framework attributes newer than API 29
that build/filter-res.py took out for aapt, with their ids from android-all: the id goes into the
styleable's sorted array, and the indexes after it move up by one.
usage: restore-attrs.py STRIPPED_LIST NEWER_ATTR_IDS R_DIR"""
import os, re, sys

stripped_file, ids_file, r_dir = sys.argv[1:4]
ids = {}
for line in open(ids_file):
    m = re.search(r'int (\w+) = (\d+);', line)
    if m:
        ids[m.group(1)] = int(m.group(2))
wanted = {}
for line in open(stripped_file):
    styleable, attr = line.split()
    if attr in ids:
        wanted.setdefault(styleable.replace('.', '_'), set()).add(attr)

for root, _, files in os.walk(r_dir):
    for f in files:
        if f != 'R.java':
            continue
        p = os.path.join(root, f)
        text = open(p).read()
        for styleable, attrs in wanted.items():
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
            if not m:
                continue
            values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            for attr in sorted(attrs, key=ids.get):
                if f'int {styleable}_android_{attr} =' in text:
                    continue
                rid = ids[attr]
                pos = sum(1 for v in values if v < rid)
                values.insert(pos, rid)
                # later indexes of this styleable move up by one
                def shift(mm):
                    n = int(mm.group(2))
                    return f'{mm.group(1)}{n + 1 if n >= pos else n};'
                text = re.sub(r'(public static int %s_\w+ = )(\d+);' % styleable, shift, text)
                array = ', '.join('0x%08x' % v for v in values)
                text = re.sub(r'(public static final int\[\] %s = \{)[^}]*(\};)' % styleable,
                              lambda mm: f'{mm.group(1)}\n            {array}\n        {mm.group(2)}', text)
                text = text.replace(f'public static final int[] {styleable} = {{',
                                    f'public static int {styleable}_android_{attr} = {pos};\n        public static final int[] {styleable} = {{', 1)
        open(p, 'w').write(text)
